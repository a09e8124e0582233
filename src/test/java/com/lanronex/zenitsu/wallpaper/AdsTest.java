/*
 * Checks AdsManager under Robolectric by reading the counters and flags the ad objects keep, such
 * as shows, loads and loaded. The singleton is rebuilt before each test and its current model is
 * loaded, so counts start from a fresh manager. showAfter fakes elapsed time by moving the model's
 * last-shown time back, so the test never waits.
 */
package com.lanronex.zenitsu.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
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
        // Clearing the static instance makes getInstance build a new manager, so interstitial
        // state from an earlier test cannot carry over.
        AdsManager.instance = null;
        ads = AdsManager.getInstance(RuntimeEnvironment.getApplication());
        ads.loadAd(AdsManager.currentModel);
        model = AdsManager.currentModel;
    }

    /** Asks for an interstitial when the last try lies that many ms back; returns whether one showed. */
    private boolean showAfter(long sinceLastTry) {
        // A zero lastShownTime is left untouched, so a model with no recorded time keeps it.
        // Otherwise the time is moved back so that sinceLastTry ms seem to have passed.
        if (model.lastShownTime != 0) {
            model.lastShownTime = System.currentTimeMillis() - sinceLastTry;
        }
        int shownBefore = model.ad.shows;
        finished.set(0);
        ads.showInterstitial(model, finished::incrementAndGet);
        assertEquals("onAdFinished runs once", 1, finished.get());
        return model.ad.shows > shownBefore;
    }

    @Test
    public void eachScreenLoadsItsBanner() {
        for (Class<? extends Activity> screen : new Class[]{MainActivity.class, PhotoOnlineViewActivity.class, FullscreenPhotoActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertTrue(((PublisherAdView) activity.findViewById(R.id.publisherAdView)).loaded);
        }
    }

    @Test
    public void interstitialShowsEverySecondEligibleTurnAfterFortySeconds() {
        assertTrue(showAfter(0));
        assertTrue("reloaded after closing", model.ad.loaded);
        // Trace: the first request shows. A request 30 s later is refused because the 40 s
        // interval has not passed. The first request at 40 s is skipped by the alternating toggle,
        // and the next one at 40 s shows. With ready false, nothing shows even after 100 s.
        assertFalse("interval not yet passed", showAfter(30_000));
        assertFalse("the toggle's skipped turn", showAfter(40_000));
        assertTrue(showAfter(40_000));
        model.ready = false;
        assertFalse(showAfter(100_000));
    }

    @Test
    public void aFailedLoadIsRetriedOnce() {
        int loads = model.ad.loads;
        // The same error code is fed to the load listener twice. The first failure adds exactly
        // one load, and the second adds none.
        model.ad.adListener.onAdFailedToLoad(3);
        assertEquals("retried", loads + 1, model.ad.loads);
        model.ad.adListener.onAdFailedToLoad(3);
        assertEquals("not again", loads + 1, model.ad.loads);
    }
}
