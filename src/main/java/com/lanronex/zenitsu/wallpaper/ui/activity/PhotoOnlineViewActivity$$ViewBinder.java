/*
 * Connects PhotoOnlineViewActivity to its layout. bind looks up the toolbar and the photo pager
 * and stores them in the activity's public fields. It then finds the four feature buttons and
 * sends each one's clicks to the matching activity method. Every lookup is required, so a layout
 * missing any of these ids fails during bind, and the returned InnerUnbinder holds the four button
 * views.
 */
package com.lanronex.zenitsu.wallpaper.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanronex.zenitsu.wallpaper.R;

public class PhotoOnlineViewActivity$$ViewBinder<T extends PhotoOnlineViewActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(
            final Finder finder,
            final T activity,
            Object source) {
        // The unbinder exists before any lookup so each button view can be recorded on it as soon
        // as it is wired.
        PhotoOnlineViewActivity$$ViewBinder.InnerUnbinder<T> unbinder =
                new PhotoOnlineViewActivity$$ViewBinder.InnerUnbinder<>(activity);


        // The description string names the target in the error that findRequiredView raises when
        // the id is absent from the layout.
        activity.mToolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        activity.mPhotoPager = (ViewPager) finder.findRequiredView(source, R.id.photo_pager, "field 'mPhotoPager'");

        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_feature_wallpaper, "method 'onFeatureWallpaperClick'");
        unbinder.wallpaperButton = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap runs the action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onFeatureWallpaperClick();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.btn_feature_save, "method 'onFeatureSaveClick'");
        unbinder.saveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onFeatureSaveClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_feature_share, "method 'onFeatureShareClick'");
        unbinder.shareButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onFeatureShareClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_feature_full_screen, "method 'onFeatureFullScreenClick'");
        unbinder.fullScreenButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onFeatureFullScreenClick();
            }
        });
        return unbinder;
    }

    /**
     * Returned by bind, with the wallpaper, save, share and full-screen button views stored in its
     * four fields.
     */
    public static class InnerUnbinder<T extends PhotoOnlineViewActivity> implements Unbinder {

        public View wallpaperButton;
        public View saveButton;
        public View shareButton;
        public View fullScreenButton;

        public InnerUnbinder(final T target) {
        }

        public void unbind() {
        }
    }
}
