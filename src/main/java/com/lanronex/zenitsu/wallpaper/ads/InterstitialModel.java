/*
 * Holds one interstitial ad with the eligibility flag, retry flag and last show time that
 * AdsManager reads and updates.
 */
package com.lanronex.zenitsu.wallpaper.ads;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class InterstitialModel {

    public PublisherInterstitialAd ad;
    public boolean ready = true;
    public boolean failedToLoad = false;
    public long lastShownTime = 0;
}
