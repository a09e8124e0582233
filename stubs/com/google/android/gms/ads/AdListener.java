// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the ad listener, with the
// callbacks AdsManager overrides. A plain stand-in, no network.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was closed. */
    public void onAdClosed() {
    }

    /** The ad failed to load with this error code. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
