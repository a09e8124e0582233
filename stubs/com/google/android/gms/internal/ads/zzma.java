// Stand-in for Google Mobile Ads (not served by the registries here): the ad behind an
// interstitial or a banner. A load request makes it loaded at once; no network.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.AdListener;

public class zzma {
    /** The ad unit id. */
    public String f;
    /** The loaded ad, null until a load request. */
    public zzks e;
    public AdListener listener;

    public void a(AdListener adListener) {
        listener = adListener;
    }

    /** Loads an interstitial. */
    public void c(zzlw request) {
        e = new zzks(this);
    }

    /** Notes the call before a show. */
    public void d(String method) throws RemoteException {
    }

    /** Loads a banner. */
    public void g(zzlw request) {
        c(request);
    }
}
