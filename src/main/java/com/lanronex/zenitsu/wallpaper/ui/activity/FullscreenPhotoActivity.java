/*
 * Shows the stored photo list in a fullscreen pager and lets the user save, share or set the shown
 * photo as wallpaper. onCreate loads the list from DBFactory, opens the pager at the photo whose
 * url matches the intent's signature extra, and sets currentPhoto. Each feature downloads
 * currentPhoto through Glide and hands the bitmap or file to a helper task. Setting a wallpaper
 * runs in stages: download, copy, crop in uCrop, then onActivityResult picks the target screen and
 * starts SetWallpaperTask. One ProgressDialog, made in onCreate, is shown during these stages and
 * hidden by their callbacks or in onPause.
 */
package com.lanronex.zenitsu.wallpaper.ui.activity;

import android.Manifest;
import android.app.Activity;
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
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.lanronex.zenitsu.wallpaper.ui.adapter.PhotoFullscreenAdapter;
import com.lanronex.zenitsu.wallpaper.ui.dialog.WallpaperTypeDialog;
import com.lanronex.zenitsu.wallpaper.ui.helper.MyViewPager;
import com.lanronex.zenitsu.wallpaper.util.AppUtil;
import com.lanronex.zenitsu.wallpaper.util.ImageSaver;
import com.lanronex.zenitsu.wallpaper.wallpaper.SetWallpaperTask;
import com.lanronex.zenitsu.wallpaper.wallpaper.WallpaperType;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so that a storage permission granted by the user
 * resumes the save that asked for it.
 */
public class FullscreenPhotoActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    public final String logTag = getClass().getSimpleName();
    /**
     * Holds this activity itself, set in onCreate; Glide, toasts, the FileProvider and intents all
     * use it.
     */
    public Context context;

    public MyViewPager mContentView;

    public LinearLayout mFeatureBar;

    /**
     * Save, share and wallpaper act on this field, not on the visible page. It is assigned in
     * onCreate and, after a swipe, only inside the interstitial's onAdFinished callback.
     */
    public Photo currentPhoto;
    /**
     * Replaced in onCreate by the list from DBFactory; pager positions index into this list, and
     * the same list is handed to the adapter.
     */
    public ArrayList<Photo> photos = new ArrayList<Photo>();

    public final void saveImage() {
        // An empty list leaves no photo to act on.
        if (currentPhoto == null) return;
        // The dialog stays up until the bitmap is written or loading fails; each branch below
        // hides it.
        showProgressDialog(getString(R.string.please_wait));
        // asBitmap decodes the image into memory, because ImageSaver takes a Bitmap rather than a
        // file.
        Glide.with(context)
                .asBitmap()
                .load(currentPhoto.url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource,
                                                Transition<? super Bitmap> transition) {
                        // The file name is day, month, year, hour, minute and second joined by
                        // underscores. HH is the 24-hour clock.
                        SimpleDateFormat format = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss");

                        // The save runs on the thread pool executor, so it can run alongside other
                        // AsyncTasks instead of queuing behind them on the serial default
                        // executor.
                        new ImageSaver(context, resource, "Wallpaper", format.format(new Date()), new ImageSaver.ImageSaverListener() {
                            @Override
                            public void onImageSaved(final String directory) {
                                Handler handler = new Handler();
                                // One second after success the dialog is hidden, a toast names the
                                // directory the saver reported, and an interstitial is requested.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressDialog();
                                        Toast.makeText(context, getString(R.string.save_success) + directory, Toast.LENGTH_LONG).show();

                                        AdsManager.getInstance(getApplicationContext())
                                                .showInterstitial(AdsManager.currentModel, new InterstitialAdListener() {
                                                    @Override
                                                    public void onAdFinished() {
                                                    }
                                                });
                                    }
                                }, 1000);
                            }

                            @Override
                            public void onImageSaveFailed(String reason, String description) {
                                hideProgressDialog();
                                Toast.makeText(context, getString(R.string.save_failed), Toast.LENGTH_LONG).show();
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        hideProgressDialog();
                        Toast.makeText(context, getString(R.string.save_failed), Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 69 is the uCrop request code
        if (resultCode == Activity.RESULT_OK && requestCode == 69) {
            // uCrop writes the cropped image to the output URI set in startCropActivity, the
            // app-private photo_temp.jpg.
            final Uri outputUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            // Below Android N (API 24) the type dialog is skipped and HOME is used directly; from
            // N on, the user picks the type and the dialog's listener sets the wallpaper.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                setWallpaper(WallpaperType.HOME, outputUri);
            } else {
                WallpaperTypeDialog dialog = new WallpaperTypeDialog();
                dialog.selectListener = new WallpaperTypeDialog.OnWallpaperTypeSelectListener() {
                    @Override
                    public void onWallpaperTypeSelected(WallpaperType type) {
                        AppUtil.logD(logTag, "OnWallpaperTypeSelect " + type);
                        setWallpaper(type, outputUri);
                    }
                };
                dialog.show(getSupportFragmentManager(), "wallpaper_type_dialog");
            }
        }
        // 96 is the uCrop error result code
        if (resultCode == 96) {
            final Throwable cropError = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
            String message;
            int duration;
            // The crop error's own message is shown with a long toast; without an error, a generic
            // string is shown with a short one.
            if (cropError != null) {
                message = cropError.getMessage();
                duration = Toast.LENGTH_LONG;
            } else {
                message = getString(R.string.ucrop_exception);
                duration = Toast.LENGTH_SHORT;
            }
            Toast.makeText(FullscreenPhotoActivity.this, message, duration).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // Hides the status bar before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_fullscreen_photo);
        // Runs the generated ViewBinder, which fills mContentView and mFeatureBar and wires the
        // four feature buttons; these fields are null before this line.
        ButterKnife.bind(this);

        // banner ads
        AdsManager.getInstance(FullscreenPhotoActivity.this)
                .loadBannerAd((PublisherAdView)findViewById(R.id.publisherAdView));

        // An interstitial is requested as the screen opens; its finish callback does nothing.
        AdsManager.getInstance(getApplicationContext())
                .showInterstitial(AdsManager.currentModel, new InterstitialAdListener() {
                    @Override
                    public void onAdFinished() {
                    }
                });

        // Every showProgressDialog call reuses this one dialog, so it must exist before any
        // feature button can be pressed.
        progressDialog = new ProgressDialog(FullscreenPhotoActivity.this);

        // The signature is matched against each photo's url to choose the starting page; a null
        // signature or no match keeps page 0.
        String signature = getIntent().getStringExtra("extra_photo_click_signature");
        AppUtil.logI(logTag, "signature: " + signature);

        mContentView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(final int position) {
                // position is captured as final, so the delayed ad callback reads the page that
                // was selected, even if the user swipes again before the ad finishes.
                AdsManager.getInstance(getApplicationContext())
                        .showInterstitial(AdsManager.currentModel, new InterstitialAdListener() {
                            @Override
                            public void onAdFinished() {
                                currentPhoto = photos.get(position);
                            }
                        });
            }
        });

        // The list from DBFactory replaces the empty initial one; the adapter and the lookup below
        // both read this same list.
        photos = DBFactory.getInstance().getPhotoList();
        mContentView.setAdapter(
                new PhotoFullscreenAdapter(context, photos, new FullscreenPhotoClickListener(this)));

        int selectedPosition = 0;
        // For urls [a, b, c] and signature b, the loop stops at i = 1 and the pager opens on the
        // second page. With an empty list photos.get(0) throws; the catch logs it and currentPhoto
        // stays null, which the feature methods check.
        try {
            for (int i = 0; i < photos.size(); i++) {
                if (null != signature && signature.equals(photos.get(i).url)) {
                    selectedPosition = i;
                    break;
                }
            }
            currentPhoto = photos.get(selectedPosition);
        } catch (IndexOutOfBoundsException exception) {
            AppUtil.logE(logTag, exception.getMessage());
        }
        // Runs even after the catch, then with position 0.
        mContentView.setCurrentItem(selectedPosition);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Any stage still running loses its spinner here; its own callback hides the dialog again
        // later.
        hideProgressDialog();
    }

    public void onFeatureSaveClick() {
        // WRITE_EXTERNAL_STORAGE is checked on each click; if it is already held, the save starts
        // at once.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            saveImage();
        } else {
            // EasyPermissions sends the answer to this request, code 1, to onPermissionsGranted or
            // onPermissionsDenied.
            EasyPermissions.requestPermissions(this,
                    getString(R.string.rationale_storage),
                    1, perms);
        }
    }

    public void onFeatureExitClick() {
        openOnlineView();
    }

    @Override
    public void onBackPressed() {
        openOnlineView();
    }

    /**
     * Returns to the online view at the page now on screen, which can differ from currentPhoto
     * while an interstitial is pending, then finishes this activity so it leaves the back stack.
     */
    public final void openOnlineView() {
        Intent intent = new Intent(context, PhotoOnlineViewActivity.class);
        intent.putExtra("extra_photo_click_signature", photos.get(mContentView.getCurrentItem()).url);
        startActivity(intent);
        finish();
    }

    public void onFeatureShareClick() {
        // Share uses downloadOnly, so Glide's downloaded file is copied instead of a decoded
        // bitmap.
        if (currentPhoto == null) return;
        showProgressDialog(getString(R.string.please_wait));
        Glide.with(context)
                .downloadOnly()
                .load(currentPhoto.url)
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File file, Transition<? super File> transition) {
                        new CopyFileAsynctask(FullscreenPhotoActivity.this.context, file, 1, new CopyFileAsynctask.OnCopyFileListener() {
                            @Override
                            public void onCopyFileSuccess(final String path) {
                                Handler handler = new Handler();
                                // After one second the copied file is wrapped in a FileProvider
                                // content URI, and FLAG_GRANT_READ_URI_PERMISSION lets the app
                                // chosen in the chooser read it; getUriForFile throws if no
                                // provider is declared with this authority.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent share = new Intent(Intent.ACTION_SEND);
                                        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                        File imageFile = new File(path);
                                        Uri contentUri = FileProvider.getUriForFile(context, "com.lanronex.zenitsu.wallpaper", imageFile);
                                        share.setType("image/*");
                                        share.putExtra(Intent.EXTRA_STREAM, contentUri);
                                        context.startActivity(Intent.createChooser(share, ""));
                                        // The dialog is hidden only after the chooser has been
                                        // started.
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
        // Unlike save and share, the spinner appears only once the download has finished, so the
        // download itself shows none.
        Glide.with(context)
                .downloadOnly()
                .load(currentPhoto.url)
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File file, Transition<? super File> transition) {
                        FullscreenPhotoActivity.this.showProgressDialog(FullscreenPhotoActivity.this.getString(R.string.please_wait));

                        new CopyFileAsynctask(FullscreenPhotoActivity.this.context, file, 1, new CopyFileAsynctask.OnCopyFileListener() {
                            @Override
                            public void onCopyFileSuccess(String path) {
                                AppUtil.logD(FullscreenPhotoActivity.this.logTag, "OnCopyFileSuccess");

                                // The copy's path is turned into a file URI to serve as uCrop's
                                // input.
                                FullscreenPhotoActivity.this.startCropActivity(Uri.parse("file://" + path));

                                FullscreenPhotoActivity.this.hideProgressDialog();
                            }
                        }).execute();
                    }
                });
    }

    /**
     * Builds the uCrop intent by hand with uCrop's extra keys; the result comes back to
     * onActivityResult under request code 69.
     */
    private void startCropActivity(Uri uri) {
        String destinationFileName = "photo_temp.jpg";

        // Every crop writes to the same photo_temp.jpg in internal storage, replacing the previous
        // crop.
        File file = new File(context.getFilesDir(), destinationFileName);
        Uri temp = Uri.fromFile(file);
        Intent cropIntent = new Intent();
        Bundle options = new Bundle();

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.yalantis.ucrop.InputUri", uri);
        bundle.putParcelable("com.yalantis.ucrop.OutputUri", temp);

        int x = AppUtil.getScreenWidth(context);
        int y = AppUtil.getScreenHeight(context);

        ArrayList<AspectRatio> ratios = new ArrayList<AspectRatio>();
        // The device-resolution entry uses the raw screen width and height in pixels as its ratio,
        // for example 1080 by 2340.
        ratios.addAll(Arrays.asList(new AspectRatio("1:1", 1, 1),
                new AspectRatio("1:2", 1, 2),
                new AspectRatio(getResources().getString(R.string.ucrop_device_resolution),
                        x, y),
                new AspectRatio("3:4", 3, 4),
                new AspectRatio("9:16", 9, 16)));
        // Index 2 in the list above selects the device-resolution ratio at first.
        options.putInt("com.yalantis.ucrop.AspectRatioSelectedByDefault", 2);
        options.putParcelableArrayList("com.yalantis.ucrop.AspectRatioOptions", ratios);

        bundle.putAll(options);

        cropIntent.setClass(FullscreenPhotoActivity.this, UCropActivity.class);
        cropIntent.putExtras(bundle);

        startActivityForResult(cropIntent, 69);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions maps the raw result onto onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The storage request in onFeatureSaveClick is the only one made here, so a grant starts
        // the save.
        saveImage();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * One dialog for the activity, created in onCreate; showProgressDialog sets its message again
     * on each call.
     */
    public ProgressDialog progressDialog;

    public void showProgressDialog(String message) {
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so a back press cannot close it; only hideProgressDialog does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the spinner and runs SetWallpaperTask with the chosen type and the cropped image; on
     * completion it hides the spinner and requests an interstitial.
     */
    public final void setWallpaper(WallpaperType type, Uri uri) {
        showProgressDialog(getString(R.string.setting_wallpaper));
        AppUtil.logD(logTag, "setWallpaper " + type);
        new SetWallpaperTask(type, context, uri, new SetWallpaperTask.OnSetWallpaperListener() {
            @Override
            public void onSetWallpaperDone() {
                // Hiding is wrapped so that an exception from dismissing the dialog is logged
                // instead of skipping the ad request below.
                try {
                    hideProgressDialog();
                } catch (Exception e) {
                    AppUtil.logE(logTag, "hideProgressDialog exception: " + e.getMessage());
                }

                AdsManager.getInstance(getApplicationContext())
                        .showInterstitial(AdsManager.currentModel, new InterstitialAdListener() {
                            @Override
                            public void onAdFinished() {

                            }
                        });
            }
        }).execute();
    }
}
