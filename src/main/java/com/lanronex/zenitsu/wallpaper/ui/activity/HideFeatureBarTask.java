/*
 * Runnable that hides the activity's feature bar by setting it to GONE; run it on the UI thread
 * after ButterKnife has bound mFeatureBar.
 */
package com.lanronex.zenitsu.wallpaper.ui.activity;

import android.view.View;

public class HideFeatureBarTask implements Runnable {
    public final FullscreenPhotoActivity activity;

    public HideFeatureBarTask(FullscreenPhotoActivity fullscreenPhotoActivity) {
        this.activity = fullscreenPhotoActivity;
    }

    @Override
    public void run() {
        this.activity.mFeatureBar.setVisibility(View.GONE);
    }
}
