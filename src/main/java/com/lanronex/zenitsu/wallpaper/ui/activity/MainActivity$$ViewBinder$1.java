/*
 * Click listener for the menu_action_share view. It keeps only the activity and calls
 * onMenuShareClicked for each click that DebouncingOnClickListener passes to doClick.
 */
package com.lanronex.zenitsu.wallpaper.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  public final MainActivity activity;

  public MainActivity$$ViewBinder$1(MainActivity$$ViewBinder binder, MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onMenuShareClicked();
  }
}
