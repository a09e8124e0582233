// Stand-in for Google Mobile Ads (not served by the registries here): an interstitial ad whose
// work is done by its zzma. A plain stand-in, no network.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.internal.ads.zzma;

public class PublisherInterstitialAd {
    public final zzma a;

    public PublisherInterstitialAd(Context context) {
        a = new zzma();
    }
}
