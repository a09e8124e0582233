/*
 * Main wallpaper screen: it shows photos from the local database in a two-column staggered grid,
 * twenty at a time, with a drawer menu, ads and a rate dialog on back. onCreate loads every photo
 * into photos and gives the adapter only page 0 from photosForPage. LoadMoreTask later reaches
 * this activity through the scroll listener, takes further pages from photosForPage, appends them
 * to photoAdapter and hides mLoadmoreProgressBar. MainActivity$$ViewBinder fills the view fields
 * and routes six click views to the click methods, so ButterKnife.bind must run before those
 * fields are used.
 */
package com.lanronex.zenitsu.wallpaper.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import angtrim.com.fivestarslibrary.FiveStarsDialog;
import angtrim.com.fivestarslibrary.NegativeReviewListener;
import angtrim.com.fivestarslibrary.NeverRateAppListener;
import angtrim.com.fivestarslibrary.NotNowListener;
import angtrim.com.fivestarslibrary.ReviewListener;

import butterknife.ButterKnife;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lanronex.zenitsu.wallpaper.R;
import com.lanronex.zenitsu.wallpaper.ads.AdsManager;
import com.lanronex.zenitsu.wallpaper.ads.InterstitialAdListener;
import com.lanronex.zenitsu.wallpaper.db.DBFactory;
import com.lanronex.zenitsu.wallpaper.model.Photo;
import com.lanronex.zenitsu.wallpaper.ui.adapter.PhotoOnlineAdapter;
import com.lanronex.zenitsu.wallpaper.util.AppUtil;
import com.lanronex.zenitsu.wallpaper.util.MenuUtil;
import com.lanronex.zenitsu.wallpaper.util.SharedPreferenceFactory;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Simple class name, used as the log tag in the rate dialog's review callback.
     */
    public final String logTag = this.getClass().getSimpleName();
    /**
     * Set at the end of onCreate; LoadMoreTask reads it through the scroll listener, so it must
     * exist before any load-more runs.
     */
    public PhotoOnlineAdapter photoAdapter;

    public DrawerLayout mDrawer;
    public TextView tvVersion;
    public RecyclerView mLvPhoto;
    public RelativeLayout mProgressBar;
    /**
     * LoadMoreTask sets this bar to GONE after it appends a page.
     */
    public RelativeLayout mLoadmoreProgressBar;
    /**
     * Full photo list, replaced by the database list in onCreate; photosForPage slices it into
     * pages of 20 while the adapter's own list grows page by page.
     */
    public ArrayList<Photo> photos = new ArrayList<>();

    public ActionBarDrawerToggle drawerToggle;
    /**
     * Same object as this, assigned in onCreate; the click handlers pass it to
     * MenuUtil.getInstance, so it is null until onCreate runs.
     */
    public Context activityContext;

    @Override
    public void onBackPressed() {
        // When this START-edge check holds, back ends here after closing the drawer, so the activity neither
        // finishes nor shows the rate dialog.
        if(mDrawer.isDrawerOpen(GravityCompat.START)){
            mDrawer.closeDrawer(GravityCompat.START);
            return;
        }
        // Either flag lets back close the activity at once; the review callback below writes
        // never_show_rate_app as true, so once it has run, back always finishes here.
        if (SharedPreferenceFactory.getInstance().preferences.getBoolean("never_show_rate_app", false) ||
                SharedPreferenceFactory.getInstance().preferences.getBoolean("first_launch", false)) {
            finish();
        } else {
            // In this branch back never calls finish, so the activity stays open behind the
            // dialog; the dialog receives the email, rate_dialog_content and rate_dialog_title
            // strings.
            final FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(this, getResources().getString(R.string.email));
            fiveStarsDialog.l = getResources().getString(R.string.rate_dialog_content);
            fiveStarsDialog.k = getResources().getString(R.string.rate_dialog_title);
            fiveStarsDialog.b = true;
            fiveStarsDialog.t = Color.parseColor("#FFD600");
            // This is the only listener with a body: it logs and commits never_show_rate_app as
            // true, synchronously, which the check above reads on later back presses.
            fiveStarsDialog.q = new ReviewListener() {
                @Override
                public void a(int rate) {
                    AppUtil.logI(logTag, "onReview");
                    SharedPreferenceFactory factory = SharedPreferenceFactory.getInstance();
                    factory.editor.putBoolean("never_show_rate_app", true);
                    factory.editor.commit();
                }
            };
            fiveStarsDialog.p = new NegativeReviewListener() {};
            fiveStarsDialog.r = new NeverRateAppListener() {};
            fiveStarsDialog.s = new NotNowListener() {};
            fiveStarsDialog.o = 4;
            fiveStarsDialog.c();

            // count this access and show the dialog unless it was disabled
            SharedPreferences.Editor editor = fiveStarsDialog.c.edit();
            // A stored count of 2 becomes 3 and is written back; with no stored count, the first
            // pass writes 1, and apply updates the in-memory value at once.
            int numOfAccess = fiveStarsDialog.c.getInt("numOfAccess", 0) + 1;
            editor.putInt("numOfAccess", numOfAccess);
            editor.apply();
            if (numOfAccess >= 0 && !fiveStarsDialog.c.getBoolean("disabled", false)) {
                fiveStarsDialog.c();
                fiveStarsDialog.m.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activityContext = MainActivity.this;
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, because it fills mDrawer, tvVersion, mLvPhoto and
        // both progress layouts from the inflated layout, and the drawer toggle below needs
        // mDrawer.
        ButterKnife.bind(this);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both label arguments reuse app_name.
        drawerToggle = new MainDrawerToggle(this, this, mDrawer, toolbar, R.string.app_name, R.string.app_name);
        // enable the drawer indicator
        drawerToggle.setDrawerIndicatorEnabled(true);
        // register the toggle as a drawer listener
        mDrawer.addDrawerListener(drawerToggle);
        // sync the indicator with the drawer's state
        drawerToggle.syncState();

        // The banner is given this activity and the interstitial the application context; the
        // interstitial's finish callback is empty, so nothing here waits for the ad.
        AdsManager.getInstance(MainActivity.this).loadBannerAd((PublisherAdView) findViewById(R.id.publisherAdView));
        AdsManager.getInstance(getApplicationContext()).showInterstitial(AdsManager.currentModel, new InterstitialAdListener() {
            @Override
            public void onAdFinished() {
            }
        }); //show interstitial

        String fbGroup = getString(R.string.community);
        // Both Facebook entry points are shown only when the community string contains http. For
        // example, a bare group name with no scheme hides both the button and the menu entry.
        if (fbGroup != null && fbGroup.length() > 0 && fbGroup.contains("http")) {
            findViewById(R.id.btn_fb).setVisibility(View.VISIBLE);
            findViewById(R.id.menu_action_fb).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_fb).setVisibility(View.GONE);
            findViewById(R.id.menu_action_fb).setVisibility(View.GONE);
        }

        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        String version = packageInfo.versionName;
        // The label is the version string, one space, then the package's versionName.
        tvVersion.setText(getString(R.string.version) + " " + version);

        // Being offline only shows a toast; the grid is still filled from the database below.
        if (!AppUtil.isOnline(activityContext)) {
            Toast.makeText(activityContext, activityContext.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        //init adapter
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // The same two-column layout manager is handed to MainScrollListener along with the
        // activity.
        mLvPhoto.setLayoutManager(staggeredGridLayoutManager);
        // With no item animator, the full refresh in LoadMoreTask redraws items without change
        // animations.
        mLvPhoto.setItemAnimator(null);
        mLvPhoto.addOnScrollListener(new MainScrollListener(this, staggeredGridLayoutManager));

        // photos must be filled before photosForPage(0) is called; otherwise it would slice the
        // empty initial list and the grid would start empty.
        photos = DBFactory.getInstance().getPhotoList();
        // The adapter starts with at most the first 20 photos, and later pages are appended to its
        // list by LoadMoreTask.
        photoAdapter = new PhotoOnlineAdapter(photosForPage(0), new MainItemListener(this));
        mLvPhoto.setAdapter(photoAdapter);
    }

    /**
     * click
     */
    public void onMenuShareClicked() {
        // Sends a plain-text message made of the share_title string, a space and the store web
        // link built from the package name, started from MenuUtil's context.
        MenuUtil menuUtil = MenuUtil.getInstance(activityContext);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT",
                menuUtil.context.getResources().getString(R.string.share_title) + " http://play.google.com/store/apps/details?id="
                + menuUtil.context.getPackageName());
        intent.setType("text/plain");
        menuUtil.context.startActivity(intent);
    }

    public void onMenuRateClicked() {
        MenuUtil menuUtil = MenuUtil.getInstance(activityContext);
        // The market: scheme is tried first; if no app handles it, ActivityNotFoundException leads
        // to the same details page over http.
        Uri uri = Uri.parse("market://details?id=" + menuUtil.context.getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // no history, new document, multiple task
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            menuUtil.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The fallback intent carries none of the flags set above.
            menuUtil.context.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("http://play.google.com/store/apps/details?id=" + menuUtil.context.getPackageName())));
        }
    }

    public void onMenuPolicyClicked() {
        MenuUtil menuUtil = MenuUtil.getInstance(activityContext);
        // Opens whatever address the privacy_link string holds as a VIEW intent.
        menuUtil.context.startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse(menuUtil.context.getString(R.string.privacy_link))));
    }

    public void onMenuFbClicked() {
        // Does the same as onBtnFbClicked; both Facebook entry points end in openFacebook and are
        // shown or hidden together in onCreate.
        MenuUtil.getInstance(activityContext).openFacebook();
    }

    public void onMenuMoreAppClicked() {
        MenuUtil menuUtil = MenuUtil.getInstance(activityContext);
        // Searches the store for the publisher named by the dev_name string and logs the URI
        // first; the fallback opens the web developer page with the same name.
        Uri uri = Uri.parse("market://search?q=pub:" + menuUtil.context.getString(R.string.dev_name));
        AppUtil.logD(menuUtil.tag, "uri_store: " + uri.toString());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // no history, new document, multiple task
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            menuUtil.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            menuUtil.context.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/developer?id="
                    + menuUtil.context.getString(R.string.dev_name))));
        }
    }

    public void onBtnFbClicked() {
        MenuUtil.getInstance(activityContext).openFacebook();
    }

    /**
     * Pages hold 20 photos and count from 0. With 45 photos, page 1 covers indices 20 to 39; page
     * 2 clamps maxIndex to 44 and yields 5 photos; page 3 starts at 60, past maxIndex, so it adds
     * nothing. A null or empty photos list gives an empty result.
     */
    public final ArrayList<Photo> photosForPage(int page) {
        ArrayList<Photo> pagePhotos = new ArrayList<>();
        if (photos != null && photos.size() > 0) {
            // Last index of the page, clamped to the last photo in the list.
            int maxIndex = Math.min((page + 1) * 20 - 1, photos.size() - 1);

            for (int i = page * 20; i <= maxIndex; ++i)
                pagePhotos.add(photos.get(i));
        }
        // A new list is built on every call, so callers can add it to the adapter without changing
        // photos.
        return pagePhotos;
    }
}
