/*
 * Connects MainActivity to its inflated layout. bind casts the target to MainActivity, looks up
 * five views by id and stores them in the activity's fields. It then finds six clickable views and
 * gives each its own listener class, $1 to $6, which forwards clicks to one activity method. Every
 * lookup is required, so an id missing from the layout stops the bind with an error naming the
 * field or method given in the description string. The returned InnerUnbinder holds the six
 * clickable views.
 */
package com.lanronex.zenitsu.wallpaper.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanronex.zenitsu.wallpaper.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder {
  public MainActivity$$ViewBinder() {
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // This must run after setContentView, because every view is looked up in the already inflated
    // layout; MainActivity.onCreate calls ButterKnife.bind right after setting its content view.
    MainActivity activity = (MainActivity) target;
    MainActivity$$ViewBinder.InnerUnbinder<MainActivity> unbinder = new MainActivity$$ViewBinder.InnerUnbinder<>(activity);
    activity.mDrawer = (DrawerLayout) finder.findRequiredView(source, R.id.drawerlayout, "field 'mDrawer'");
    activity.tvVersion = (TextView) finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    activity.mLvPhoto = (RecyclerView) finder.findRequiredView(source, R.id.lv_photo, "field 'mLvPhoto'");
    activity.mProgressBar = (RelativeLayout) finder.findRequiredView(source, R.id.load_init, "field 'mProgressBar'");
    activity.mLoadmoreProgressBar = (RelativeLayout) finder.findRequiredView(source, R.id.load_more_progress, "field 'mLoadmoreProgressBar'");
    // The clickable views are not stored on the activity. They are looked up only so that each can
    // get its listener, and the same local is reused for all six.
    View view = (View) finder.findRequiredView(source, R.id.menu_action_share, "method 'onMenuShareClicked'");
    unbinder.shareButton = view;
    view.setOnClickListener(new MainActivity$$ViewBinder$1(this, activity));
    view = (View) finder.findRequiredView(source, R.id.menu_action_rate, "method 'onMenuRateClicked'");
    unbinder.rateButton = view;
    view.setOnClickListener(new MainActivity$$ViewBinder$2(this, activity));
    view = (View) finder.findRequiredView(source, R.id.menu_action_privacy_policy, "method 'onMenuPolicyClicked'");
    unbinder.policyButton = view;
    view.setOnClickListener(new MainActivity$$ViewBinder$3(this, activity));
    view = (View) finder.findRequiredView(source, R.id.menu_action_fb, "method 'onMenuFbClicked'");
    unbinder.fbMenuButton = view;
    view.setOnClickListener(new MainActivity$$ViewBinder$4(this, activity));
    view = (View) finder.findRequiredView(source, R.id.menu_action_moreapp, "method 'onMenuMoreAppClicked'");
    unbinder.moreAppButton = view;
    view.setOnClickListener(new MainActivity$$ViewBinder$5(this, activity));
    view = (View) finder.findRequiredView(source, R.id.btn_fb, "method 'onBtnFbClicked'");
    unbinder.fbButton = view;
    view.setOnClickListener(new MainActivity$$ViewBinder$6(this, activity));
    return unbinder;
  }

  /**
   * Keeps references to the six views that get click listeners in bind; the activity passed to the
   * constructor is not stored.
   */
  public static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    public View shareButton;
    public View rateButton;
    public View policyButton;
    public View fbMenuButton;
    public View moreAppButton;
    public View fbButton;

    public InnerUnbinder(T activity) {
    }

    @Override
    public void unbind() {
    }
  }
}
