/*
 * Links MainActivity's drawer to its toolbar through ActionBarDrawerToggle, and keeps the
 * activity's footer in step with the drawer. Each open or close event first runs the superclass
 * handler, which keeps the toggle's own state current. It then finds the footer by id in the
 * activity and sets its visibility.
 */
package com.lanronex.zenitsu.wallpaper.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lanronex.zenitsu.wallpaper.R;

/**
 * Drawer toggle for MainActivity. Opening the drawer hides R.id.footer, and closing it shows the
 * footer again.
 */
public class MainDrawerToggle extends ActionBarDrawerToggle {
   public final MainActivity activity;

   /**
    * The footer lookups go through activity, while the superclass is built from hostActivity; a
    * caller can pass the same activity for both.
    */
   public MainDrawerToggle(MainActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar,
         int openDrawerContentDescRes, int closeDrawerContentDescRes) {
      super(hostActivity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
      this.activity = activity;
   }

   @Override
   public void onDrawerOpened(View drawerView) {
      // The cast fails with ClassCastException if R.id.footer is not a LinearLayout, and a missing
      // id gives a NullPointerException here.
      super.onDrawerOpened(drawerView);
      ((LinearLayout) activity.findViewById(R.id.footer)).setVisibility(View.GONE);
   }

   @Override
   public void onDrawerClosed(View drawerView) {
      super.onDrawerClosed(drawerView);
      ((LinearLayout) activity.findViewById(R.id.footer)).setVisibility(View.VISIBLE);
   }
}
