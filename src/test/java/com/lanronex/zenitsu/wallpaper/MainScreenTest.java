/*
 * Builds MainActivity under Robolectric on a database filled through DataJobsTest.insert. It
 * checks the grid, paging, the drawer links, the offline toast and back handling. Clicks use
 * performClick and then idle the main looper, so posted work runs before the asserts. Started
 * activities are read back from the shadow activity.
 */
package com.lanronex.zenitsu.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanronex.zenitsu.wallpaper.ui.activity.MainActivity;
import com.lanronex.zenitsu.wallpaper.ui.activity.PhotoOnlineViewActivity;
import com.lanronex.zenitsu.wallpaper.ui.adapter.PhotoOnlineAdapter;
import com.lanronex.zenitsu.wallpaper.util.SharedPreferenceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** The main screen: grid, load more, drawer menu, back and the rate dialog (jobs 6 to 9). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The app's web store page: the share text must end with it, and rate falls back to it when no
     * store app handles the market link.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=com.lanronex.zenitsu.wallpaper";

    /** A main screen whose community link is not an http link. */
    public static class NoCommunityMainActivity extends MainActivity {
        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            // The wrapper reuses the base assets, metrics and configuration, so only
            // getString(int) answers differently, and only for R.string.community.
            return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public String getString(int id) {
                    return id == R.string.community ? "our group" : super.getString(id);
                }
            };
        }
    }

    /**
     * Dates count up from 2020-01-01, so with n photos the newest is 2020-01-n; for example, 24
     * gives 2020-01-24. %02d keeps the dates sortable as strings.
     */
    private static MainActivity startMain(int photos) {
        for (int i = 0; i < photos; i++) {
            DataJobsTest.insert(String.format("2020-01-%02d", i + 1), i + ".png");
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        // Idling runs whatever the click posted to the main looper before the test reads its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridShowsTheNewestTwentyInTwoColumnsAndOpensTheTappedPhoto() {
        // One photo dated today plus 24 older ones. The first page holds 20, with today's photo
        // first and labelled new, and 2020-01-24 next without the label.
        DataJobsTest.insert(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "today.png");
        MainActivity main = startMain(24);

        assertEquals(20, main.photoAdapter.getItemCount());
        assertEquals(2, ((StaggeredGridLayoutManager) main.mLvPhoto.getLayoutManager()).getSpanCount());
        assertEquals("Version 1.0", main.tvVersion.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_fb).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_action_fb).getVisibility());

        PhotoOnlineAdapter.ViewHolder newest = (PhotoOnlineAdapter.ViewHolder) main.mLvPhoto.findViewHolderForAdapterPosition(0);
        PhotoOnlineAdapter.ViewHolder older = (PhotoOnlineAdapter.ViewHolder) main.mLvPhoto.findViewHolderForAdapterPosition(1);
        assertEquals(View.VISIBLE, newest.mTvLabelNew.getVisibility());
        assertEquals(View.GONE, older.mTvLabelNew.getVisibility());
        assertEquals("2020-01-24", main.photoAdapter.photos.get(1).date);

        click(newest.mImageView);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoOnlineViewActivity.class.getName(), intent.getComponent().getClassName());
        // The extra carries the full 1200x url, not the thumbnail, as ThumbnailClickListener sends
        // it.
        assertEquals("http://localhost:38080/1200x/today.png", intent.getStringExtra("extra_photo_click_signature"));
    }

    @Test
    public void facebookEntriesHideWithoutAnHttpLinkAndOfflineShowsTheToast() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes AppUtil.isOnline return false, and the test expects the
        // offline toast for that.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Here community resolves to a non-http value, so both community entries, btn_fb and
        // menu_action_fb, must be hidden.
        MainActivity main = Robolectric.buildActivity(NoCommunityMainActivity.class).setup().get();

        assertEquals(View.GONE, main.findViewById(R.id.btn_fb).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.menu_action_fb).getVisibility());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrollingNearTheEndAppendsTheNextPageAfterTwoSecondsAndNothingPastTheEnd() {
        // With 25 photos, the first page shows 20. A long scroll shows the load-more bar, and
        // after two seconds LoadMoreTask appends the other 5, ending with 2020-01-01.
        MainActivity main = startMain(25);
        assertEquals(20, main.photoAdapter.getItemCount());

        main.mLvPhoto.scrollBy(0, 100000);
        assertEquals(View.VISIBLE, main.mLoadmoreProgressBar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(25, main.photoAdapter.getItemCount());
        assertEquals("2020-01-01", main.photoAdapter.photos.get(24).date);
        assertEquals(View.GONE, main.mLoadmoreProgressBar.getVisibility());

        // The next scroll still shows the bar, but that page is past the end, so the count stays
        // at 25 and the bar is hidden again.
        main.mLvPhoto.scrollBy(0, 100000);
        assertEquals(View.VISIBLE, main.mLoadmoreProgressBar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(25, main.photoAdapter.getItemCount());
        assertEquals(View.GONE, main.mLoadmoreProgressBar.getVisibility());
    }

    @Test
    public void drawerMenuOpensEachLinkAndHidesTheFooterWhileOpen() {
        MainActivity main = startMain(1);
        View footer = main.findViewById(R.id.footer);
        // Opening without animation fires onDrawerOpened at once, so MainDrawerToggle has hidden
        // the footer before the assert.
        main.mDrawer.openDrawer(GravityCompat.START, false);
        assertEquals(View.GONE, footer.getVisibility());

        click(main.findViewById(R.id.menu_action_share));
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));

        click(main.findViewById(R.id.menu_action_rate));
        assertEquals("market://details?id=com.lanronex.zenitsu.wallpaper",
                shadowOf(main).getNextStartedActivity().getDataString());

        click(main.findViewById(R.id.menu_action_privacy_policy));
        assertEquals(main.getString(R.string.privacy_link), shadowOf(main).getNextStartedActivity().getDataString());

        click(main.findViewById(R.id.menu_action_fb));
        assertEquals(main.getString(R.string.community), shadowOf(main).getNextStartedActivity().getDataString());

        click(main.findViewById(R.id.menu_action_moreapp));
        assertEquals("market://search?q=pub:Lanronex", shadowOf(main).getNextStartedActivity().getDataString());

        // With no store app, rate and more apps fall back to the web.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, the market intents resolve to nothing. Only these two web
        // intents, registered to a browser ResolveInfo, can start, which forces the fallbacks.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Uri[] web = {Uri.parse(STORE), Uri.parse("https://play.google.com/store/apps/developer?id=Lanronex")};
        for (Uri uri : web) {
            shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), browser);
        }
        click(main.findViewById(R.id.menu_action_rate));
        assertEquals(web[0], shadowOf(main).getNextStartedActivity().getData());
        click(main.findViewById(R.id.menu_action_moreapp));
        assertEquals(web[1], shadowOf(main).getNextStartedActivity().getData());

        // Closing without animation fires onDrawerClosed, which shows the footer again.
        main.mDrawer.closeDrawer(GravityCompat.START, false);
        assertEquals(View.VISIBLE, footer.getVisibility());
    }

    @Test
    public void backClosesAnOpenDrawerElseAsksForARatingUntilOneIsGiven() {
        MainActivity main = startMain(1);
        main.mDrawer.openDrawer(GravityCompat.START, false);
        // This first back only starts closing the drawer: no rate dialog appears and the activity
        // does not finish.
        main.onBackPressed();
        for (int frame = 0; frame < 30; frame++) { // let the closing slide run, as drawing would
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.mDrawer.computeScroll();
        }
        // Thirty 20 ms frames, 600 ms in all, let the drawer's scroller finish, so isDrawerOpen is
        // false by now.
        assertFalse(main.mDrawer.isDrawerOpen(GravityCompat.START));
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertFalse(main.isFinishing());

        // With the drawer closed, back shows the rate dialog instead of finishing, and the
        // five_stars numOfAccess count goes from 0 to 1.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertEquals(1, main.getSharedPreferences("five_stars", Context.MODE_PRIVATE).getInt("numOfAccess", 0));

        RatingBar stars = findRatingBar(dialog.getWindow().getDecorView());
        // A five-star rating sets never_show_rate_app, so the next back finishes the activity
        // without asking again.
        stars.setRating(5);
        assertTrue(SharedPreferenceFactory.getInstance().preferences.getBoolean("never_show_rate_app", false));

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Depth-first search of the dialog's view tree that returns the first RatingBar found, or null
     * when there is none.
     */
    private static RatingBar findRatingBar(View view) {
        if (view instanceof RatingBar) {
            return (RatingBar) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RatingBar found = findRatingBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
