/*
 * Click listener for the menu_action_moreapp view. It keeps only the activity and calls
 * onMenuMoreAppClicked whenever DebouncingOnClickListener hands a click to doClick.
 */
package com.lanronex.zenitsu.wallpaper.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder$5 extends DebouncingOnClickListener {
  public final MainActivity activity;

  public MainActivity$$ViewBinder$5(MainActivity$$ViewBinder binder, MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onMenuMoreAppClicked();
  }
}
