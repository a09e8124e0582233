package com.lanronex.zenitsu.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanronex.zenitsu.wallpaper.ui.activity.FullscreenPhotoActivity;
import com.lanronex.zenitsu.wallpaper.ui.activity.PhotoOnlineViewActivity;
import com.lanronex.zenitsu.wallpaper.ui.fragment.PhotoViewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.time.Duration;

import pinserver.PinServer;

/** The photo viewer and the fullscreen viewer (jobs 10 and 11). */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    static final String[] NAMES = {"dunes.png", "forest.png", "harbor.png", "meadow.png"};

    static String url(String name) {
        return "http://localhost:38080/1200x/" + name;
    }

    static <T extends android.app.Activity> T open(Class<T> type, String name) {
        for (int i = 0; i < NAMES.length; i++) {
            DataJobsTest.insert("2026-01-0" + (i + 1), NAMES[i]);
        }
        Intent intent = new Intent().putExtra("extra_photo_click_signature", name == null ? null : url(name));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @After
    public void endDebounce() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void viewerOpensOnTheChosenPhotoAndLoadsItsPage() throws Exception {
        PinServer server = new PinServer(new File("stubs/pins"), 38080).start();
        try {
            PhotoOnlineViewActivity viewer = open(PhotoOnlineViewActivity.class, "forest.png");
            assertEquals(2, viewer.mPhotoPager.getCurrentItem());
            assertEquals(url("forest.png"), viewer.currentPhoto.url);

            PhotoViewFragment page = null;
            for (int tick = 0; tick < 200 && (page == null || page.mProgressbar.getVisibility() != View.GONE); tick++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                for (Fragment fragment : viewer.getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof PhotoViewFragment
                            && url("forest.png").equals(((PhotoViewFragment) fragment).photo.url)) {
                        page = (PhotoViewFragment) fragment;
                    }
                }
            }
            assertEquals(View.GONE, page.mProgressbar.getVisibility());
            assertEquals(View.VISIBLE, page.mCardView.getVisibility());
            assertNotNull(page.mPhotoView.getDrawable());
        } finally {
            server.stop();
        }
    }

    @Test
    public void viewerPageChangeFullScreenButtonAndHome() {
        PhotoOnlineViewActivity viewer = open(PhotoOnlineViewActivity.class, "no-such.png");
        assertEquals(0, viewer.mPhotoPager.getCurrentItem());
        viewer.mPhotoPager.setCurrentItem(3);
        assertEquals(url("dunes.png"), viewer.currentPhoto.url);

        viewer.findViewById(R.id.btn_feature_full_screen).performClick();
        Intent intent = shadowOf(viewer).getNextStartedActivity();
        assertEquals(FullscreenPhotoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url("dunes.png"), intent.getStringExtra("extra_photo_click_signature"));
        assertTrue(viewer.isFinishing());

        PhotoOnlineViewActivity other = Robolectric.buildActivity(PhotoOnlineViewActivity.class).setup().get();
        other.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(other.isFinishing());
    }

    @Test
    public void fullscreenTapTogglesTheFeatureBarWhichHidesAfterSixSeconds() {
        FullscreenPhotoActivity fullscreen = open(FullscreenPhotoActivity.class, "harbor.png");
        assertEquals(1, fullscreen.mContentView.getCurrentItem());
        View photo = ((ViewGroup) fullscreen.mContentView.getChildAt(0)).findViewById(R.id.photo);

        photo.performClick();
        assertEquals(View.VISIBLE, fullscreen.mFeatureBar.getVisibility());
        photo.performClick();
        assertEquals(View.GONE, fullscreen.mFeatureBar.getVisibility());
        photo.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertEquals(View.VISIBLE, fullscreen.mFeatureBar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, fullscreen.mFeatureBar.getVisibility());
    }

    @Test
    public void fullscreenDropsFarPagesAndExitAndBackReturnToTheViewer() {
        FullscreenPhotoActivity fullscreen = open(FullscreenPhotoActivity.class, "meadow.png");
        fullscreen.mContentView.setCurrentItem(3, false);
        assertEquals(2, fullscreen.mContentView.getChildCount());

        fullscreen.findViewById(R.id.btn_feature_exit).performClick();
        Intent intent = shadowOf(fullscreen).getNextStartedActivity();
        assertEquals(PhotoOnlineViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url("dunes.png"), intent.getStringExtra("extra_photo_click_signature"));
        assertTrue(fullscreen.isFinishing());

        FullscreenPhotoActivity again = Robolectric.buildActivity(FullscreenPhotoActivity.class,
                new Intent().putExtra("extra_photo_click_signature", url("forest.png"))).setup().get();
        again.onBackPressed();
        assertEquals(url("forest.png"), shadowOf(again).getNextStartedActivity().getStringExtra("extra_photo_click_signature"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void bothViewersOpenOnAnEmptyList() {
        PhotoOnlineViewActivity viewer = Robolectric.buildActivity(PhotoOnlineViewActivity.class).setup().get();
        FullscreenPhotoActivity fullscreen = Robolectric.buildActivity(FullscreenPhotoActivity.class).setup().get();
        assertNull(viewer.currentPhoto);
        assertNull(fullscreen.currentPhoto);
        assertEquals(0, viewer.mPhotoPager.getChildCount());
        assertEquals(0, fullscreen.mContentView.getChildCount());
    }
}
