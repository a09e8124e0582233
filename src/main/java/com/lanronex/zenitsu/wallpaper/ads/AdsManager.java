/*
 * Wraps one interstitial ad and a banner-loading helper behind a lazily created singleton. The
 * constructor builds the interstitial, attaches its callbacks and stores it in the static
 * currentModel. Callers pass that model and an InterstitialAdListener to showInterstitial.
 * onAdFinished then fires right away when no ad is shown, or from onAdClosed once a shown ad is
 * dismissed. The listener field is overwritten by each showInterstitial call, so the callbacks
 * always reach the most recent caller.
 */
package com.lanronex.zenitsu.wallpaper.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.lanronex.zenitsu.wallpaper.R;
import com.lanronex.zenitsu.wallpaper.util.AppUtil;

public class AdsManager {
    public static AdsManager instance;
    public static InterstitialModel currentModel;
    public final String TAG = AdsManager.class.getSimpleName();

    public InterstitialAdListener listener;
    public boolean toggle = false;

    public AdsManager(Context context){
        PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.admob_interstitial_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Retries a failed load once. The flag is cleared only when an ad is actually
                // shown, so further failures make no new request until then.
                if(!currentModel.failedToLoad){
                    currentModel.failedToLoad = true;
                    loadAd(currentModel);
                }
            }

            @Override
            public void onAdClosed() {
                // request the next ad and let the caller continue
                loadAd(currentModel);
                listener.onAdFinished();
            }
        });

        InterstitialModel interstitialModel = new InterstitialModel();
        interstitialModel.ad = interstitialAd;
        interstitialModel.ready = true;
        currentModel = interstitialModel;
    }

    /**
     * The context is used only on the first call; later calls return the existing manager.
     */
    public static AdsManager getInstance(Context context){
        if(instance == null)
            instance = new AdsManager(context);

        return instance;
    }

    public final void loadAd(InterstitialModel model){
        model.ad.loadAd(new PublisherAdRequest.Builder().build());
    }

    public void loadBannerAd(PublisherAdView adView){
        adView.loadAd(new PublisherAdRequest.Builder().build());
    }

    public void showInterstitial(InterstitialModel model,InterstitialAdListener listener){
        this.listener = listener;
        long currentTime = System.currentTimeMillis();

        // A call within 40000 ms of the last one, e.g. 25 s later, skips straight to onAdFinished
        // without loading anything.
        if(model.ready && currentTime - model.lastShownTime >= 40000) { //interval time is 40 seconds
            // The time is stamped even if no ad ends up shown, so a skipped turn also restarts the
            // 40 s window.
            model.lastShownTime = currentTime;
            boolean isAdLoaded = false;
            PublisherInterstitialAd interstitialAd = model.ad;
            if (interstitialAd != null) {
                isAdLoaded = interstitialAd.isLoaded();
            }
            // The toggle flips on each eligible call that finds a loaded ad, so only every second
            // such call shows it. For example, the first call turns it true and shows, the next
            // turns it false and only reloads, and the third shows again.
            if(isAdLoaded){
                if (!toggle){ //enable true
                    toggle = true;
                }else{ //disable false
                    toggle = false;
                }
            }
            if(toggle && isAdLoaded){
                model.failedToLoad = false;
                AppUtil.logI(TAG,"show");
                model.ad.show();
                return;
            }
            // No ad is shown, so it requests a fresh one and lets the caller go on at once.
            loadAd(model);
        }else{
            AppUtil.logI(TAG,"not show");
        }
        listener.onAdFinished();
    }

}
