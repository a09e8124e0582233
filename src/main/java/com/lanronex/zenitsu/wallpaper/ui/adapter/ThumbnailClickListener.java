/*
 * Click handler for a thumbnail that opens PhotoOnlineViewActivity for one photo. It reaches the
 * adapter's item listener through the holder and passes the photo's url as an extra.
 */
package com.lanronex.zenitsu.wallpaper.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.lanronex.zenitsu.wallpaper.model.Photo;
import com.lanronex.zenitsu.wallpaper.ui.activity.MainItemListener;
import com.lanronex.zenitsu.wallpaper.ui.activity.PhotoOnlineViewActivity;

public class ThumbnailClickListener implements View.OnClickListener {
    /**
     * Only the holder's adapter reference is used, to reach the current item listener at click
     * time.
     */
    public final PhotoOnlineAdapter.ViewHolder holder;
    public final Photo photo;

    public ThumbnailClickListener(PhotoOnlineAdapter.ViewHolder holder, Photo photo) {
        this.holder = holder;
        this.photo = photo;
    }

    @Override
    public void onClick(View view) {

        if (holder.adapter.itemListener != null) {
            // Assumes the listener is MainItemListener; any other type throws ClassCastException.
            MainItemListener itemListener = (MainItemListener) holder.adapter.itemListener;
            // The intent is built from the listener's activity context and started from that
            // activity, not from the clicked view.
            Intent intent = new Intent(itemListener.activity.activityContext, PhotoOnlineViewActivity.class);
            // The receiving activity must read the url under this exact key.
            intent.putExtra("extra_photo_click_signature", photo.url);
            itemListener.activity.startActivity(intent);
        }

    }
}
