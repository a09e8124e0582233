/*
 * Glide request listener for one thumbnail load that swaps the holder's placeholder for the real
 * image once the drawable is ready. On failure it leaves the views as they are, so the placeholder
 * stays visible.
 */
package com.lanronex.zenitsu.wallpaper.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ThumbnailLoadListener implements RequestListener<Drawable> {
    public final PhotoOnlineAdapter.ViewHolder holder;

    public ThumbnailLoadListener(PhotoOnlineAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // false lets Glide go on with its usual error handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Both visibilities are set explicitly because the holder may be recycled from an item
        // whose views were in either state.
        holder.mPlaceholder.setVisibility(View.GONE);
        holder.mImageView.setVisibility(View.VISIBLE);

        // false lets Glide still put the drawable into mImageView; true would mean this listener
        // set it itself.
        return false;
    }
}
