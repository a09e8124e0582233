// Stand-in for Google Mobile Ads (not served by the registries here): the ad listener, under the
// member names AdsManager calls. A plain stand-in, no network.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was closed. */
    public void a() {
    }

    /** The ad failed to load with this error code. */
    public void b(int errorCode) {
    }
}
