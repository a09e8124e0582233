package com.lanronex.zenitsu.wallpaper.ui.activity;

import com.lanronex.zenitsu.wallpaper.ui.adapter.PhotoFullscreenAdapter;

/**
 * FullscreenPhotoActivity's photo click listener; a tap toggles the feature bar of the activity.
 */
public class FullscreenPhotoClickListener implements PhotoFullscreenAdapter.OnPhotoViewClickListener {
   public final FullscreenPhotoActivity activity;

   public FullscreenPhotoClickListener(FullscreenPhotoActivity activity) {
      this.activity = activity;
   }
}
