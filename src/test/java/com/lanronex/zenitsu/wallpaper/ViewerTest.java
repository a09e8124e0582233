/*
 * Tests the paged photo viewer and the fullscreen viewer over four photos inserted before each
 * opening. open builds a viewer positioned on a photo URL passed as an extra, page and loaded find
 * a page fragment and tell whether its image has arrived, and the tests drive page changes, the
 * buttons that move between the two viewers, image loading against a local server, the fullscreen
 * feature bar timer and the empty-list case.
 */
package com.lanronex.zenitsu.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.lanronex.zenitsu.wallpaper.ui.activity.FullscreenPhotoActivity;
import com.lanronex.zenitsu.wallpaper.ui.activity.PhotoOnlineViewActivity;
import com.lanronex.zenitsu.wallpaper.ui.fragment.PhotoViewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import pinserver.PinServer;

/** The photo viewer and the fullscreen viewer (jobs 10 and 11). */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    /**
     * The order matters: the viewers list these in reverse of insertion, meadow at 0, harbor at 1,
     * forest at 2 and dunes at 3, as the positions asserted below show.
     */
    static final String[] NAMES = {"dunes.png", "forest.png", "harbor.png", "meadow.png"};

    /**
     * The URL form the viewers match photos by, and the path both local servers in these tests
     * answer on.
     */
    static String url(String name) {
        return "http://localhost:38080/1200x/" + name;
    }

    static <T extends android.app.Activity> T open(Class<T> type, String name) {
        for (int i = 0; i < NAMES.length; i++) {
            // Inserts all four names on each call, with a single-digit suffix i + 1, so the
            // pattern holds for at most nine names.
            DataJobsTest.insert("2026-01-0" + (i + 1), NAMES[i]);
        }
        // A null name puts a null extra; a name not in the list, such as no-such.png, leaves the
        // viewer on position 0.
        Intent intent = new Intent().putExtra("extra_photo_click_signature", name == null ? null : url(name));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The viewer's page of the named photo, or null while it has none. */
    static PhotoViewFragment page(PhotoOnlineViewActivity viewer, String name) {
        // Only fragments the fragment manager still holds are searched, so a page the pager has
        // dropped yields null.
        for (Fragment fragment : viewer.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PhotoViewFragment && url(name).equals(((PhotoViewFragment) fragment).photo.url)) {
                return (PhotoViewFragment) fragment;
            }
        }
        return null;
    }

    static boolean loaded(PhotoViewFragment page) {
        // The progress bar turns GONE once the image has arrived, so a null page counts as not
        // loaded.
        return page != null && page.mProgressbar.getVisibility() == View.GONE;
    }

    @After
    public void endDebounce() {
        // Runs whatever is still queued on the main looper, including delayed callbacks, before
        // the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void viewerOpensOnTheChosenPhotoAndLoadsItsPage() throws Exception {
        PinServer server = new PinServer(new File("stubs/pins"), 38080).start();
        try {
            PhotoOnlineViewActivity viewer = open(PhotoOnlineViewActivity.class, "forest.png");
            // forest.png is NAMES[1] and shows at position 2.
            assertEquals(2, viewer.mPhotoPager.getCurrentItem());
            assertEquals(url("forest.png"), viewer.currentPhoto.url);

            // The page may not exist at first, so both its presence and its load are waited for.
            Tasks.until(() -> loaded(page(viewer, "forest.png")));
            PhotoViewFragment page = page(viewer, "forest.png");
            assertEquals(View.GONE, page.mProgressbar.getVisibility());
            assertEquals(View.VISIBLE, page.mCardView.getVisibility());
            assertNotNull(page.mPhotoView.getDrawable());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPageSwipedAwayWhileItsImageLoadsIsLeftAlone() throws Exception {
        // Records each requested path, so the test knows when forest's request is in flight.
        Set<String> asked = ConcurrentHashMap.newKeySet();
        // Every response is held until this latch is released, which keeps forest's load pending
        // while the page is swiped away.
        CountDownLatch release = new CountDownLatch(1);
        // Takes the same loopback port PinServer uses, so the viewer's URLs reach this held server
        // instead.
        HttpServer held = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 38080), 0);
        held.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Serves the stub file named by the last path segment, so /1200x/forest.png returns
            // stubs/pins/forest.png.
            byte[] png = Files.readAllBytes(new File("stubs/pins", new File(exchange.getRequestURI().getPath()).getName()).toPath());
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        // A cached pool lets several held requests wait at once; a single thread would block every
        // request after the first.
        held.setExecutor(Executors.newCachedThreadPool());
        held.start();
        Glide.tearDown(); // an earlier test's cached image would come back at once
        try {
            PhotoOnlineViewActivity viewer = open(PhotoOnlineViewActivity.class, "forest.png");
            // Waits until forest's request has reached the server, so its load is truly pending.
            Tasks.until(() -> asked.contains("/1200x/forest.png"));
            // Kept as a reference because, after the swipe, page() may no longer find this
            // fragment.
            PhotoViewFragment forest = page(viewer, "forest.png");
            viewer.mPhotoPager.setCurrentItem(0, false); // two pages on, so forest's view is destroyed
            // Releases every held response at once, forest's included.
            release.countDown();
            Tasks.until(() -> loaded(page(viewer, "meadow.png")) && loaded(page(viewer, "harbor.png")));
            // Gives forest's late response time to arrive and post its result, so the checks below
            // would catch it touching the dropped page.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(loaded(page(viewer, "meadow.png")));
            // The dropped page must still show its progress bar and no image, so the late load was
            // not applied to it.
            assertEquals(View.VISIBLE, forest.mProgressbar.getVisibility());
            assertNull(forest.mPhotoView.getDrawable());
        } finally {
            held.stop(0);
        }
    }

    @Test
    public void viewerPageChangeFullScreenButtonAndHome() {
        // An unknown photo URL opens the viewer on position 0.
        PhotoOnlineViewActivity viewer = open(PhotoOnlineViewActivity.class, "no-such.png");
        assertEquals(0, viewer.mPhotoPager.getCurrentItem());
        // Position 3 is dunes.png.
        viewer.mPhotoPager.setCurrentItem(3);
        assertEquals(url("dunes.png"), viewer.currentPhoto.url);

        viewer.findViewById(R.id.btn_feature_full_screen).performClick();
        Intent intent = shadowOf(viewer).getNextStartedActivity();
        assertEquals(FullscreenPhotoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url("dunes.png"), intent.getStringExtra("extra_photo_click_signature"));
        // Switching to fullscreen finishes the viewer, with the current photo's URL carried in the
        // extra.
        assertTrue(viewer.isFinishing());

        // Built with no extras; the home item must still finish it.
        PhotoOnlineViewActivity other = Robolectric.buildActivity(PhotoOnlineViewActivity.class).setup().get();
        other.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(other.isFinishing());
    }

    @Test
    public void fullscreenTapTogglesTheFeatureBarWhichHidesAfterSixSeconds() {
        FullscreenPhotoActivity fullscreen = open(FullscreenPhotoActivity.class, "harbor.png");
        // harbor.png is NAMES[2] and shows at position 1.
        assertEquals(1, fullscreen.mContentView.getCurrentItem());
        // Takes the pager's first child view; a tap on its photo view toggles the feature bar.
        View photo = ((ViewGroup) fullscreen.mContentView.getChildAt(0)).findViewById(R.id.photo);

        photo.performClick();
        assertEquals(View.VISIBLE, fullscreen.mFeatureBar.getVisibility());
        photo.performClick();
        assertEquals(View.GONE, fullscreen.mFeatureBar.getVisibility());
        // The third tap shows the bar again and starts its timer: at 5900 ms it is still visible,
        // and the further 100 ms brings it to 6000 ms, when it hides.
        photo.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertEquals(View.VISIBLE, fullscreen.mFeatureBar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, fullscreen.mFeatureBar.getVisibility());
    }

    @Test
    public void fullscreenDropsFarPagesAndExitAndBackReturnToTheViewer() {
        FullscreenPhotoActivity fullscreen = open(FullscreenPhotoActivity.class, "meadow.png");
        // From the last position only its single neighbour is kept, so pages 2 and 3 remain as two
        // children.
        fullscreen.mContentView.setCurrentItem(3, false);
        assertEquals(2, fullscreen.mContentView.getChildCount());

        // Exit returns to the paged viewer on the current photo, dunes at position 3, and finishes
        // the fullscreen activity.
        fullscreen.findViewById(R.id.btn_feature_exit).performClick();
        Intent intent = shadowOf(fullscreen).getNextStartedActivity();
        assertEquals(PhotoOnlineViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url("dunes.png"), intent.getStringExtra("extra_photo_click_signature"));
        assertTrue(fullscreen.isFinishing());

        FullscreenPhotoActivity again = Robolectric.buildActivity(FullscreenPhotoActivity.class,
                new Intent().putExtra("extra_photo_click_signature", url("forest.png"))).setup().get();
        // Back does the same as exit, returning the URL the activity was opened with.
        again.onBackPressed();
        assertEquals(url("forest.png"), shadowOf(again).getNextStartedActivity().getStringExtra("extra_photo_click_signature"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void bothViewersOpenOnAnEmptyListAndTheirButtonsDoNothing() {
        // Granted so that a save click cannot stop at a permission request; any lack of effect
        // then comes from the empty list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No extras and no inserted rows, so both viewers start with nothing to show.
        PhotoOnlineViewActivity viewer = Robolectric.buildActivity(PhotoOnlineViewActivity.class).setup().get();
        FullscreenPhotoActivity fullscreen = Robolectric.buildActivity(FullscreenPhotoActivity.class).setup().get();
        assertNull(viewer.currentPhoto);
        assertNull(fullscreen.currentPhoto);
        assertEquals(0, viewer.mPhotoPager.getChildCount());
        assertEquals(0, fullscreen.mContentView.getChildCount());

        for (Activity activity : new Activity[]{viewer, fullscreen}) {
            // Each of the three action buttons is clicked in both viewers, with the main looper
            // run after each so any posted work happens before the checks.
            for (int button : new int[]{R.id.btn_feature_save, R.id.btn_feature_share, R.id.btn_feature_wallpaper}) {
                activity.findViewById(button).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertFalse(viewer.progressDialog.isShowing());
        assertFalse(fullscreen.progressDialog.isShowing());
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }
}
