/*
 * Binds the fullscreen photo activity's views and click handlers. bind looks up each view by id in
 * the source, puts the view pager and the feature bar into the activity's fields, and gives each
 * of four buttons a click listener that calls the matching activity method. findRequiredView is
 * used for all six ids, so each must exist in the layout. The returned unbinder keeps the four
 * button views.
 */
package com.lanronex.zenitsu.wallpaper.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanronex.zenitsu.wallpaper.R;
import com.lanronex.zenitsu.wallpaper.ui.helper.MyViewPager;

/**
 * T is bounded by the activity type so the listeners can call its click methods and write its
 * public view fields directly.
 */
public class FullscreenPhotoActivity$$ViewBinder<T extends FullscreenPhotoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = new InnerUnbinder<>(target);

    target.mContentView = (MyViewPager) (View) finder.findRequiredView(source, R.id.fullscreen_content, "field 'mContentView'");
    target.mFeatureBar = (LinearLayout) (View) finder.findRequiredView(source, R.id.feature_layout, "field 'mFeatureBar'");
    View view1;
    view1 = (View) finder.findRequiredView(source, R.id.btn_feature_wallpaper, "method 'onFeatureWallpaperClick'");
    unbinder.wallpaperButton = view1;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick, so a quick double tap
    // does not start two downloads.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFeatureWallpaperClick();
      }
    });
    View view2;
    view2 = (View) finder.findRequiredView(source, R.id.btn_feature_save, "method 'onFeatureSaveClick'");
    unbinder.saveButton = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFeatureSaveClick();
      }
    });
    View view3;
    view3 = (View) finder.findRequiredView(source, R.id.btn_feature_share, "method 'onFeatureShareClick'");
    unbinder.shareButton = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFeatureShareClick();
      }
    });
    View view4;
    view4 = (View) finder.findRequiredView(source, R.id.btn_feature_exit, "method 'onFeatureExitClick'");
    unbinder.exitButton = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFeatureExitClick();
      }
    });
    return unbinder;
  }

  /**
   * Holds the four button views found in bind, so they stay reachable from the Unbinder that bind
   * returns.
   */
  public static class InnerUnbinder<T extends FullscreenPhotoActivity> implements Unbinder {
    public View wallpaperButton;

    public View saveButton;

    public View shareButton;

    public View exitButton;

    public InnerUnbinder(T target) {
    }

    @Override
    public void unbind() {
    }
  }
}
