package com.lanronex.zenitsu.wallpaper.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lanronex.zenitsu.wallpaper.R;

/**
 * Drawer toggle for MainActivity. b passes 1.0 to f and hides R.id.footer, and d passes 0.0 and
 * shows the footer again.
 */
public class MainActivity$1 extends ActionBarDrawerToggle {
   public final MainActivity activity;

   public MainActivity$1(MainActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar,
         int openDrawerContentDescRes, int closeDrawerContentDescRes) {
      super(hostActivity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
      this.activity = activity;
   }

   @Override
   public void b(View drawerView) {
      f(1.0F);
      if (f) {
         a.a(h);
      }
      ((LinearLayout) activity.findViewById(R.id.footer)).setVisibility(View.GONE);
   }

   @Override
   public void d(View drawerView) {
      f(0.0F);
      if (f) {
         a.a(g);
      }
      ((LinearLayout) activity.findViewById(R.id.footer)).setVisibility(View.VISIBLE);
   }
}
