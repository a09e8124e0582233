/*
 * Callback telling a caller the interstitial step is over, shown or not.
 */
package com.lanronex.zenitsu.wallpaper.ads;

public interface InterstitialAdListener {
    void onAdFinished();
}
