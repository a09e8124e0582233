/*
 * RecyclerView adapter that shows a grid item for each photo. It loads the thumbnail from
 * thumbUrl, shows a NEW label for recent photos and opens the online viewer on tap.
 * onCreateViewHolder inflates the item and binds its views. onBindViewHolder resets and then fills
 * the recycled holder for a position. The photo list is shared by reference, and loading and click
 * handling are delegated to ThumbnailLoadListener and ThumbnailClickListener, which reach back to
 * this adapter through the holder.
 */
package com.lanronex.zenitsu.wallpaper.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanronex.zenitsu.wallpaper.R;
import com.lanronex.zenitsu.wallpaper.model.Photo;
import com.lanronex.zenitsu.wallpaper.util.AppUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PhotoOnlineAdapter extends RecyclerView.Adapter {
    public final String logTag = PhotoOnlineAdapter.class.getSimpleName();
    /**
     * The constructor replaces this initial empty list with the caller's list.
     */
    public ArrayList<Photo> photos = new ArrayList<>();
    /**
     * Read by ThumbnailClickListener when an item is tapped; if it is null, taps do nothing.
     */
    public OnItemEventListener itemListener;

    public interface OnItemEventListener {
            // empty
    }

    //
    // CONSTRUCTOR
    //

    public PhotoOnlineAdapter(ArrayList<Photo> photos, OnItemEventListener itemListener) {
        this.photos = photos;
        this.itemListener = itemListener;
    }

    //
    // Override Method
    //

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photo_online, parent, false);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder castedHolder = (ViewHolder) holder;
        final Photo photo = photos.get(position);

        // Check date photo; if photo is newer than (- 2 day) display label NEW
        castedHolder.mTvLabelNew.setVisibility(View.GONE);
        // A photo with no date keeps the label hidden.
        if (photo.date != null) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        // 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms (48 hours); the L suffix makes the product a
        // long.
        Date dateMinus2days = new Date(date.getTime() - (2 * 24 * 60 * 60 * 1000L));

        String strDate = photo.date;
        Date dateInput = null;

        // Get date from the input
            try {
                AppUtil.logI(logTag, "strDate: " + strDate);

                // The format has no time, so this parses to midnight of that day in the default
                // time zone. A date string that does not match leaves dateInput null.
                dateInput = sdf.parse(strDate);
                AppUtil.logI(logTag, "strDate: " + dateInput);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Check date is after date(-2 days)
            if (dateInput != null && dateInput.after(dateMinus2days)) {
                castedHolder.mTvLabelNew.setVisibility(View.VISIBLE);
            } else {
                castedHolder.mTvLabelNew.setVisibility(View.GONE);
            }
        }
        // DATA keeps the downloaded original in the disk cache instead of resized copies.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);

        Glide.with(castedHolder.mImageView.getContext())
                .load(photo.thumbUrl)
                .listener(new ThumbnailLoadListener(castedHolder))
                .apply(requestOptions)
                .into(castedHolder.mImageView);

        // A new listener is attached on each bind so it captures the photo now at this position,
        // not the one the holder showed before.
        castedHolder.mImageView.setOnClickListener(new ThumbnailClickListener(castedHolder, photo));

    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    //
    // VIEWHOLDER
    //

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets listeners that hold only the holder reach this adapter's itemListener.
         */
        public final PhotoOnlineAdapter adapter = PhotoOnlineAdapter.this;
        public ImageView mImageView;
        public ImageView mPlaceholder;
        public TextView mTvLabelNew;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor runs once per holder, so the view fields are set before
            // any onBindViewHolder call.
            ButterKnife.bind(this, itemView);
        }
    }
}
