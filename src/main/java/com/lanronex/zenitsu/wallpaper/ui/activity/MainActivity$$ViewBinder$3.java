/*
 * Click listener for the menu_action_privacy_policy view. It keeps only the activity and forwards
 * each debounced click from doClick to onMenuPolicyClicked.
 */
package com.lanronex.zenitsu.wallpaper.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder$3 extends DebouncingOnClickListener {
  public final MainActivity activity;

  public MainActivity$$ViewBinder$3(MainActivity$$ViewBinder binder, MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onMenuPolicyClicked();
  }
}
