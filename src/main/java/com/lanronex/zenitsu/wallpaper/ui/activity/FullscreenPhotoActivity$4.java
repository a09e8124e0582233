package com.lanronex.zenitsu.wallpaper.ui.activity;

import com.lanronex.zenitsu.wallpaper.ui.adapter.PhotoFullscreenAdapter;

/**
 * FullscreenPhotoActivity's photo click listener; a tap toggles the feature bar of this$0.
 */
public class FullscreenPhotoActivity$4 implements PhotoFullscreenAdapter.OnPhotoViewClickListener {
   public final FullscreenPhotoActivity this$0;

   public FullscreenPhotoActivity$4(FullscreenPhotoActivity activity) {
      this.this$0 = activity;
   }
}
