package com.lanronex.zenitsu.wallpaper.ui.activity;

import com.lanronex.zenitsu.wallpaper.ui.adapter.PhotoOnlineAdapter;

/**
 * MainActivity's grid item listener; a tap on a photo opens the viewer from the activity.
 */
public class MainItemListener implements PhotoOnlineAdapter.OnItemEventListener {
   public final MainActivity activity;

   public MainItemListener(MainActivity activity) {
      this.activity = activity;
   }
}
