/*
 * Click listener for the Facebook menu entry, menu_action_fb. It keeps only the activity and sends
 * each debounced click from doClick to onMenuFbClicked.
 */
package com.lanronex.zenitsu.wallpaper.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder$4 extends DebouncingOnClickListener {
  public final MainActivity activity;

  public MainActivity$$ViewBinder$4(MainActivity$$ViewBinder binder, MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onMenuFbClicked();
  }
}
