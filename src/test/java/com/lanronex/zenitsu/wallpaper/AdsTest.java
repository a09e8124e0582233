package com.lanronex.zenitsu.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.internal.ads.zzks;
import com.google.android.gms.internal.ads.zzma;
import com.lanronex.zenitsu.wallpaper.ads.AdsManager;
import com.lanronex.zenitsu.wallpaper.ads.InterstitialModel;
import com.lanronex.zenitsu.wallpaper.ui.activity.FullscreenPhotoActivity;
import com.lanronex.zenitsu.wallpaper.ui.activity.MainActivity;
import com.lanronex.zenitsu.wallpaper.ui.activity.PhotoOnlineViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/** Ads through AdsManager and the ads stand-in (job 15). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private AdsManager ads;
    private InterstitialModel model;
    private final AtomicInteger finished = new AtomicInteger();

    @Before
    public void freshManagerAsAppBuildsIt() {
        AdsManager.instance = null;
        ads = AdsManager.getInstance(RuntimeEnvironment.getApplication());
        ads.loadAd(AdsManager.currentModel);
        model = AdsManager.currentModel;
    }

    /** Asks for an interstitial when the last try lies that many ms back; returns whether one showed. */
    private boolean showAfter(long sinceLastTry) {
        if (model.lastShownTime != 0) {
            model.lastShownTime = System.currentTimeMillis() - sinceLastTry;
        }
        zzks before = model.ad.a.e;
        finished.set(0);
        ads.showInterstitial(model, finished::incrementAndGet);
        assertEquals("onAdFinished runs once", 1, finished.get());
        return !before.loaded;
    }

    @Test
    public void eachScreenLoadsItsBanner() {
        for (Class<? extends Activity> screen : new Class[]{MainActivity.class, PhotoOnlineViewActivity.class, FullscreenPhotoActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertNotNull(((PublisherAdView) activity.findViewById(R.id.publisherAdView)).b.e);
        }
    }

    @Test
    public void interstitialShowsEverySecondEligibleTurnAfterFortySeconds() {
        assertTrue(showAfter(0));
        assertTrue("reloaded after closing", model.ad.a.e.loaded);
        assertFalse("interval not yet passed", showAfter(30_000));
        assertFalse("the toggle's skipped turn", showAfter(40_000));
        assertTrue(showAfter(40_000));
        model.ready = false;
        assertFalse(showAfter(100_000));
    }

    @Test
    public void aFailedLoadIsRetriedOnce() {
        zzma impl = model.ad.a;
        zzks first = impl.e;
        impl.listener.b(3);
        zzks retried = impl.e;
        assertNotSame(first, retried);
        impl.listener.b(3);
        assertSame(retried, impl.e);
    }
}
