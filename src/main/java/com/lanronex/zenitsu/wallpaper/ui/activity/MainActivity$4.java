package com.lanronex.zenitsu.wallpaper.ui.activity;

import com.lanronex.zenitsu.wallpaper.ui.adapter.PhotoOnlineAdapter;

/**
 * MainActivity's grid item listener; a tap on a photo opens the viewer from this$0.
 */
public class MainActivity$4 implements PhotoOnlineAdapter.OnItemEventListener {
   public final MainActivity this$0;

   public MainActivity$4(MainActivity activity) {
      this.this$0 = activity;
   }
}
