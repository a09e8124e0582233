/*
 * Click listener that calls OnHomeTypeSelected on the held dialog each time ButterKnife's
 * DebouncingOnClickListener lets a click through to doClick.
 */
package com.lanronex.zenitsu.wallpaper.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class WallpaperTypeDialog$$ViewBinder$1
    extends DebouncingOnClickListener {
  public final WallpaperTypeDialog dialog;

  public WallpaperTypeDialog$$ViewBinder$1(WallpaperTypeDialog$$ViewBinder binder, WallpaperTypeDialog dialog) { this.dialog = dialog; }

  @Override
  public void doClick(View view) { dialog.OnHomeTypeSelected(); }
}
