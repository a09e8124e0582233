// Stand-in for Google Mobile Ads (not served by the registries here): a loaded ad. Showing it
// reports it closed through the AdListener at once. A plain stand-in, no network.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public class zzks {
    public final zzma owner;
    public boolean loaded = true;

    public zzks(zzma owner) {
        this.owner = owner;
    }

    /** Whether the ad is loaded and not shown yet. */
    public boolean T0() throws RemoteException {
        return loaded;
    }

    public void showInterstitial() throws RemoteException {
        loaded = false;
        if (owner.listener != null) {
            owner.listener.a();
        }
    }
}
