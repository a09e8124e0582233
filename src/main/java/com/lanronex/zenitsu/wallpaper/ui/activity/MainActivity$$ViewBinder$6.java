/*
 * Click listener for the btn_fb button. It keeps only the activity and passes each click that
 * DebouncingOnClickListener lets through to onBtnFbClicked.
 */
package com.lanronex.zenitsu.wallpaper.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder$6 extends DebouncingOnClickListener {
  public final MainActivity activity;

  public MainActivity$$ViewBinder$6(MainActivity$$ViewBinder binder, MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onBtnFbClicked();
  }
}
