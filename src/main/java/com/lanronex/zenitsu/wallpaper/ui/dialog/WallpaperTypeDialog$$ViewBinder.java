/*
 * Connects WallpaperTypeDialog's three choice views to its selection methods. bind finds the home,
 * lock and both views in the given source, keeps each in an InnerUnbinder, and attaches to each
 * one debounced listener that calls the matching dialog method. The unbinder it returns does
 * nothing on unbind, so the listeners stay attached to the views.
 */
package com.lanronex.zenitsu.wallpaper.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanronex.zenitsu.wallpaper.R;

public class WallpaperTypeDialog$$ViewBinder<T extends WallpaperTypeDialog>
    implements ViewBinder<T> {
  public static class InnerUnbinder<T extends WallpaperTypeDialog> implements Unbinder {
    public View bothTypeView;
    public View homeTypeView;
    public View lockTypeView;

    public InnerUnbinder(T dialog) {}

    @Override
    public void unbind() {}

  }

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    // findRequiredView fails if the id is missing from the layout, and this text names the method
    // in that error.
    View view = (View) finder.findRequiredView(source, R.id.home_type, "method 'OnHomeTypeSelected'");
    unbinder.homeTypeView = view;
    view.setOnClickListener(new WallpaperTypeDialog$$ViewBinder$1(this, target));
    view = (View) finder.findRequiredView(source, R.id.lock_type, "method 'OnLockTypeSelected'");
    unbinder.lockTypeView = view;
    view.setOnClickListener(new WallpaperTypeDialog$$ViewBinder$2(this, target));
    view = (View) finder.findRequiredView(source, R.id.both_type, "method 'OnBothTypeSelected'");
    unbinder.bothTypeView = view;
    view.setOnClickListener(new WallpaperTypeDialog$$ViewBinder$3(this, target));
    return unbinder;
  }
}
