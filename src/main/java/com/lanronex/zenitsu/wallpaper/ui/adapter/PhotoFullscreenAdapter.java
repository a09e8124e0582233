/*
 * ViewPager adapter that builds one zoomable full-screen page per photo and loads its image from
 * the photo's url. Tapping a page toggles the feature bar of the FullscreenPhotoActivity reached
 * through the click listener. Showing the bar schedules it to hide again on a handler that all
 * pages of this adapter share. Each page is a freshly inflated view that serves as its own page
 * key, added to and removed from the container by the pager.
 */
package com.lanronex.zenitsu.wallpaper.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.lanronex.zenitsu.wallpaper.R;
import com.lanronex.zenitsu.wallpaper.model.Photo;
import com.lanronex.zenitsu.wallpaper.ui.activity.FullscreenPhotoActivity;
import com.lanronex.zenitsu.wallpaper.ui.activity.FullscreenPhotoClickListener;
import com.lanronex.zenitsu.wallpaper.ui.activity.HideFeatureBarTask;
import com.lanronex.zenitsu.wallpaper.util.AppUtil;

import java.util.ArrayList;

public class PhotoFullscreenAdapter extends PagerAdapter {
    public Context context;
    public ArrayList<Photo> photos;
    public OnPhotoViewClickListener clickListener;
    /**
     * Shared by every page, so clearing it on one page also cancels a hide that another page
     * scheduled.
     */
    public Handler handler = new Handler();

    public interface OnPhotoViewClickListener {
        // empty
    }

    public PhotoFullscreenAdapter(Context context, ArrayList<Photo> photos, OnPhotoViewClickListener clickListener) {
        this.context = context;
        this.photos = photos;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // The list is read live, so callers that change it must call notifyDataSetChanged.
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // Checked each time the pager builds a page, so swiping while offline can show the toast
        // again for each new page.
        if (!AppUtil.isOnline(context)) {
            Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        // attachToRoot is false because the view is added to the container explicitly further
        // down.
        final ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fullscreen_view, container, false);

        PhotoView imageView = view.findViewById(R.id.photo);
        final RelativeLayout loadInit = view.findViewById(R.id.load_init);

        // Set on Click Listener: toggle the feature bar of the activity
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the listener is FullscreenPhotoClickListener; any other listener type
                // throws ClassCastException on tap.
                FullscreenPhotoActivity activity = ((FullscreenPhotoClickListener) clickListener).activity;
                if (activity.mFeatureBar.getVisibility() == View.VISIBLE) {
                    activity.mFeatureBar.setVisibility(View.GONE);
                } else {
                    activity.mFeatureBar.setVisibility(View.VISIBLE);
                    // Each time the bar is shown, a HideFeatureBarTask runs 6000 ms (6 s)
                    // later, in place of any earlier one still pending.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new HideFeatureBarTask(activity), 6000);
                }
            }
        });

        // Loading is asynchronous, so the page is returned at once with the load_init overlay
        // showing until the image arrives.
        Glide.with(context).load(photos.get(position).url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false leaves failure handling to Glide; loadInit stays visible because
                // only a successful load hides it.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Hides the loading overlay once the image is ready; returning false still lets
                // Glide put the drawable into the PhotoView.
                loadInit.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
