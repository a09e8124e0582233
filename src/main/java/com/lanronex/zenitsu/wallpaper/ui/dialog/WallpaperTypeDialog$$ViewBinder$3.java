/*
 * Click listener that calls OnBothTypeSelected on the held dialog each time ButterKnife's
 * DebouncingOnClickListener lets a click through to doClick.
 */
package com.lanronex.zenitsu.wallpaper.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class WallpaperTypeDialog$$ViewBinder$3
    extends DebouncingOnClickListener {
  public final WallpaperTypeDialog dialog;

  public WallpaperTypeDialog$$ViewBinder$3(WallpaperTypeDialog$$ViewBinder binder, WallpaperTypeDialog dialog) { this.dialog = dialog; }

  @Override
  public void doClick(View view) { dialog.OnBothTypeSelected(); }
}
