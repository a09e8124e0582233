/*
 * Shows online photos in a swipeable full-screen pager and offers four actions on the shown photo:
 * save to storage, share, crop and set as wallpaper, or open a full-screen view. onCreate loads
 * the photo list and opens the pager at the photo whose url matches the intent's signature extra.
 * The page listener moves currentPhoto once an interstitial finishes. Save, share and wallpaper
 * each download the image with Glide, pass it to a background task and report through the one
 * shared progress dialog. Cropping goes through UCropActivity, and its result in onActivityResult
 * leads to setWallpaper, on Android N and later after a home or lock screen choice.
 */
package com.lanronex.zenitsu.wallpaper.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lanronex.zenitsu.wallpaper.R;
import com.lanronex.zenitsu.wallpaper.ads.AdsManager;
import com.lanronex.zenitsu.wallpaper.ads.InterstitialAdListener;
import com.lanronex.zenitsu.wallpaper.db.DBFactory;
import com.lanronex.zenitsu.wallpaper.model.Photo;
import com.lanronex.zenitsu.wallpaper.task.CopyFileAsynctask;
import com.lanronex.zenitsu.wallpaper.ui.adapter.PhotoOnlinePagerAdapter;
import com.lanronex.zenitsu.wallpaper.ui.dialog.WallpaperTypeDialog;
import com.lanronex.zenitsu.wallpaper.util.AppUtil;
import com.lanronex.zenitsu.wallpaper.util.ImageSaver;
import com.lanronex.zenitsu.wallpaper.wallpaper.SetWallpaperTask;
import com.lanronex.zenitsu.wallpaper.wallpaper.WallpaperType;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PhotoOnlineViewActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Log tag taken from the runtime class, so a subclass logs under its own simple name.
     */
    public final String tag = getClass().getSimpleName();
    /**
     * Set to this activity in onCreate; Glide, the toasts and the background tasks all take it as
     * their context.
     */
    public Context context;

    public Toolbar mToolbar;
    public ViewPager mPhotoPager;

    /**
     * The photo that save, share and wallpaper act on; it stays null when the list is empty,
     * because the lookup in onCreate throws before assigning it, and those actions return early on
     * null.
     */
    public Photo currentPhoto;

    /**
     * Created once in onCreate and reused by showProgressDialog for every message.
     */
    public ProgressDialog progressDialog;

    /**
     * Replaced in onCreate by the list from DBFactory; the pager adapter, the page listener and
     * the full-screen action all read this same list.
     */
    public ArrayList<Photo> photos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // Hides the status bar; the flag is set before the content view is inflated.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_online_view);
        // Fills mToolbar and mPhotoPager and wires the buttons; it must run before
        // setSupportActionBar, which needs mToolbar.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        // The Up arrow is handled in onOptionsItemSelected; the title is emptied so only the arrow
        // shows over the photo.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle("");

        AdsManager.getInstance(this)
                .loadBannerAd((PublisherAdView) findViewById(R.id.publisherAdView));
        // An interstitial may appear as the screen opens; its empty callback means nothing waits
        // for it.
        AdsManager.getInstance(getApplicationContext())
                .showInterstitial(AdsManager.currentModel, new InterstitialAdListener() {
                    @Override
                    public void onAdFinished() {

                    }
                });

        progressDialog = new ProgressDialog(this);

        mPhotoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                AdsManager.getInstance(getApplicationContext())
                        .showInterstitial(AdsManager.currentModel, new InterstitialAdListener() {
                            @Override
                            public void onAdFinished() {
                                // currentPhoto follows the pager only when this ad callback runs,
                                // using the position captured from the selected page.
                                currentPhoto = photos.get(position);
                            }
                        });

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The url of the tapped photo; the loop below matches it against each photo's url to find
        // the starting page.
        String photoSignature = getIntent().getStringExtra("extra_photo_click_signature");


        photos = DBFactory.getInstance().getPhotoList();
        int selectedPos = 0;
        try {
            // Stops at the first url match: with a match at index 3 the pager opens on page 3, and
            // with no match or a null signature selectedPos stays 0.
            for (int i = 0; i < photos.size(); i++) {
                if (photoSignature == null) {
                    // Logged on every pass of the loop while the signature is null.
                    AppUtil.logD(tag, "signature null");
                }
                if (photoSignature != null && photoSignature.equals(photos.get(i).url)) {
                    selectedPos = i;
                    break;
                }
            }

            // With an empty list get(0) throws, the catch logs it, and currentPhoto stays null.
            currentPhoto = photos.get(selectedPos);
        } catch (IndexOutOfBoundsException e) {
            AppUtil.logE(tag, e.getMessage());
        }

        PhotoOnlinePagerAdapter pagerAdapter = new PhotoOnlinePagerAdapter(getSupportFragmentManager(), photos);
        mPhotoPager.setAdapter(pagerAdapter);
        mPhotoPager.setCurrentItem(selectedPos);
    }

    public void onFeatureFullScreenClick() {

        Intent intent = new Intent(context, FullscreenPhotoActivity.class);
        // Reads the pager's own position rather than currentPhoto, so it follows the shown page
        // even before the ad callback has run.
        int position = mPhotoPager.getCurrentItem();
        try {
            intent.putExtra("extra_photo_click_signature", photos.get(position).url);
        } catch (IndexOutOfBoundsException e) {
            AppUtil.logE(tag, e.getMessage());
        }
        startActivity(intent);
        // Closing this activity makes the full-screen view take its place in the back stack.
        finish();
    }

    public void onFeatureSaveClick() {
        String[] perms = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        // Storage permission goes with request code 1. onPermissionsGranted, below, also leads to
        // savePhoto.
        if (EasyPermissions.hasPermissions(this, perms)) {
            savePhoto();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage),
                    1, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Reached through EasyPermissions after the storage request; requestCode is not checked
     * because saving is the only request this activity makes.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        savePhoto();
    }

    /**
     * The file name comes from the current time. HH is the 24-hour clock, so 15:07:09 and 03:07:09
     * give different names.
     */
    public final void savePhoto() {
        // An empty list leaves no photo to act on.
        if (currentPhoto == null) return;
        // The dialog stays up until one of three outcomes hides it: load failure, save failure, or
        // one second after a successful save.
        showProgressDialog(getString(R.string.please_wait));
        Glide.with(context)
                .asBitmap()
                .load(currentPhoto.url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource,
                                  Transition<? super Bitmap> transition) {
                        // Day first, so names sort by day before month and year; two saves within
                        // the same second get the same name.
                        SimpleDateFormat simpleDateFormat =
                                new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss");
                        // Runs on the thread pool executor, so it can run alongside other
                        // AsyncTasks instead of queuing behind them.
                        new ImageSaver(PhotoOnlineViewActivity.this.context, resource,
                                "Wallpaper",                                simpleDateFormat.format(new Date()),
                                new ImageSaver.ImageSaverListener() {

                            @Override
                            public void onImageSaveFailed(String title, String description) {
                                PhotoOnlineViewActivity.this.hideProgressDialog();
                                Toast.makeText(context, getString(R.string.save_failed), Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onImageSaved(String filePath) {
                                // The one-second delay keeps the dialog visible briefly after the
                                // save, before the toast that ends with the saved file path.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        PhotoOnlineViewActivity.this.hideProgressDialog();
                                        Toast.makeText(PhotoOnlineViewActivity.this.context,
                                                PhotoOnlineViewActivity.this
                                                        .getString(R.string.save_success)
                                                        + filePath,
                                                Toast.LENGTH_LONG)
                                                .show();

                                        // A chance for an interstitial after a save; the empty
                                        // callback means nothing follows it.
                                        AdsManager.getInstance(getApplicationContext())
                                                .showInterstitial(AdsManager.currentModel,
                                                        new InterstitialAdListener() {
                                                    @Override
                                                    public void onAdFinished() {

                                                    }
                                                });
                                    }
                                }, 1000);
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Same failure message as a failed save, because no bitmap could be
                        // loaded.
                        hideProgressDialog();
                        Toast.makeText(context, getString(R.string.save_failed), Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Does nothing when no dialog was created, so onPause and the task callbacks can call it at
     * any point.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void onFeatureShareClick() {
        if (currentPhoto == null) return;
        showProgressDialog(getString(R.string.please_wait));
        // downloadOnly yields Glide's file of the original image rather than a decoded bitmap, so
        // the shared file keeps the source bytes.
        Glide.with(context)
                .downloadOnly()
                .load(currentPhoto.url)
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource,
                                  Transition<? super File> transition) {
                        // The copy made by this task, not Glide's cached file, is what gets
                        // shared.
                        new CopyFileAsynctask(
                                context,
                                resource,
                                1,
                                new CopyFileAsynctask.OnCopyFileListener() {
                                    @Override
                                    public void onCopyFileSuccess(final String path) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent shareIntent =
                                                        new Intent(Intent.ACTION_SEND);
                                                // The read grant lets the receiving app open the
                                                // content URI without holding a storage permission
                                                // itself.
                                                shareIntent.setFlags(
                                                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                // The authority must match a FileProvider declared
                                                // for the app, or getUriForFile throws.
                                                Uri uri = FileProvider.getUriForFile(context,
                                                        "com.lanronex.zenitsu.wallpaper", new File(path));
                                                shareIntent.setType("image/*");
                                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                                context.startActivity(Intent.createChooser
                                                        (shareIntent, ""));
                                                // Hidden only after the chooser starts; a failed
                                                // download hides the dialog without a message.
                                                hideProgressDialog();
                                            }
                                        }, 1000);
                                    }
                                }).execute();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        hideProgressDialog();
                    }
                });

    }

    public void onFeatureWallpaperClick() {
        if (currentPhoto == null) return;
        // Unlike save and share, the dialog appears only after the download has finished.
        Glide.with(context)
                .downloadOnly()
                .load(currentPhoto.url)
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource,
                                  Transition<? super File> transition) {

                        showProgressDialog(getString(R.string.please_wait));

                        new CopyFileAsynctask(PhotoOnlineViewActivity.this.context,
                                resource, 1,
                                new CopyFileAsynctask.OnCopyFileListener() {
                            @Override
                            public void onCopyFileSuccess(String newUri) {
                                AppUtil.logD(tag, "OnCopyFileSuccess");
                                // The copied file's path becomes a file URI that uCrop reads as
                                // its input.
                                Uri uri = Uri.parse("file://" + newUri);

                                String destinationFileName = "photo_temp.jpg";

                                // The crop output always goes to the same file in internal
                                // storage, so each crop overwrites the previous one.
                                Uri outputUri =
                                        Uri.fromFile(new File(
                                                PhotoOnlineViewActivity.this.context.getFilesDir(), destinationFileName));

                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("com.yalantis.ucrop.InputUri", uri);
                                bundle.putParcelable("com.yalantis.ucrop.OutputUri", outputUri);

                                Bundle options = new Bundle();
                                int width = AppUtil.getScreenWidth(
                                        PhotoOnlineViewActivity.this.context);
                                int height = AppUtil.getScreenHeight(
                                        PhotoOnlineViewActivity.this.context);

                                // Indexed from 0: 1:1, 1:2, the device resolution, 3:4, then 9:16.
                                ArrayList<AspectRatio> aspectRatios = new ArrayList<>();
                                aspectRatios.add(new AspectRatio("1:1", 1f, 1f));
                                aspectRatios.add(new AspectRatio("1:2", 1f, 2f));
                                aspectRatios
                                        .add(new AspectRatio(getResources().getString(R.string.ucrop_device_resolution),
                                                width, height));
                                aspectRatios.add(new AspectRatio("3:4", 3f, 4f));
                                aspectRatios.add(new AspectRatio("9:16", 9f, 16f));

                                // Index 2 preselects the device-resolution ratio, for example 1080
                                // by 2340 on a screen of that size.
                                options.putInt("com.yalantis.ucrop.AspectRatioSelectedByDefault", 2);
                                options.putParcelableArrayList("com.yalantis.ucrop.AspectRatioOptions", aspectRatios);
                                bundle.putAll(options);

                                intent.setClass(PhotoOnlineViewActivity.this, UCropActivity.class);
                                intent.putExtras(bundle);

                                // the crop result comes back in onActivityResult with this request code
                                startActivityForResult(intent, 69);
                                // Hidden right after the crop screen launches; the rest continues
                                // in onActivityResult.
                                hideProgressDialog();
                            }
                        }).execute();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A dialog left open by an unfinished action is dismissed when the activity leaves the
        // foreground.
        hideProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful crop started by onFeatureWallpaperClick reaches this branch.
        if (resultCode == RESULT_OK && requestCode == 69) {
            // The output URI that was put into the crop request, pointing at photo_temp.jpg.
            final Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");

            // Choosing between home and lock screen needs API 24, so older devices set the home
            // screen directly without the dialog.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                setWallpaper(WallpaperType.HOME, resultUri);
                return;
            }

            WallpaperTypeDialog wallpaperTypeDialog = new WallpaperTypeDialog();
            wallpaperTypeDialog.selectListener = new WallpaperTypeDialog.OnWallpaperTypeSelectListener() {
                @Override
                public void onWallpaperTypeSelected(WallpaperType wallpaperType) {
                    AppUtil.logD(tag, "OnWallpaperTypeSelect " + wallpaperType);
                    setWallpaper(wallpaperType, resultUri);
                }
            };

            wallpaperTypeDialog.show(getSupportFragmentManager(), "wallpaper_type_dialog");
        }


        // result code of a failed crop
        if (resultCode == 96) {
            // uCrop puts its error in a Serializable extra; without one, a generic message shows
            // as a short toast.
            Throwable error = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
            int duration;
            String text;
            if (error != null) {
                duration = Toast.LENGTH_LONG;
                text = error.getMessage();
            } else {
                duration = Toast.LENGTH_SHORT;
                text = getString(R.string.ucrop_exception);
            }
            Toast.makeText(this, text, duration).show();
        }
    }

    /**
     * Shows the dialog and applies resultUri through SetWallpaperTask. On completion it hides the
     * dialog and offers an interstitial, and the success toast appears only after the ad finishes.
     */
    public final void setWallpaper(WallpaperType wallpaperType, Uri resultUri) {

        showProgressDialog(getString(R.string.setting_wallpaper));
        AppUtil.logD(tag, "setWallpaper " + wallpaperType);

        new SetWallpaperTask(wallpaperType,
                context, resultUri, new SetWallpaperTask.OnSetWallpaperListener() {
            @Override
            public void onSetWallpaperDone() {
                // A failure while dismissing is logged so that the ad and the toast still follow.
                try {
                    PhotoOnlineViewActivity.this.hideProgressDialog();
                } catch (Exception e) {
                    AppUtil.logE(tag, "hideProgressDialog exception: " + e.getMessage());
                }
                AdsManager.getInstance(getApplicationContext())
                        .showInterstitial(AdsManager.currentModel, new InterstitialAdListener() {
                    @Override
                    public void onAdFinished() {
                        Toast.makeText(PhotoOnlineViewActivity.this.context,
                                PhotoOnlineViewActivity.this.getResources()
                                        .getString(R.string.set_wallpaper_success),
                                Toast.LENGTH_LONG).show();
                    }
                });
            }
        }).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's Up arrow closes this screen instead of navigating to a parent.
        if (id == android.R.id.home) {
            this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Needs the dialog created in onCreate; it is not cancelable, so only hideProgressDialog
     * closes it.
     */
    public void showProgressDialog(String msg) {
        progressDialog.setMessage(msg);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
