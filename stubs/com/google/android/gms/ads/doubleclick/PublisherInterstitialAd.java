// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): an interstitial ad. A load
// request makes it loaded at once; showing it reports it closed through the AdListener. A plain
// stand-in, no network.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {
    public String adUnitId;
    public AdListener adListener;
    /** Whether an ad is loaded and not shown yet. */
    public boolean loaded;
    /** The load requests and the shows so far. */
    public int loads;
    public int shows;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on InterstitialAd.");
        }
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        loaded = true;
        loads++;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        shows++;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
