/*
 * Shows one wallpaper photo, passed in as a Parcelable argument, scaled to fit inside a card.
 * onCreate reads the photo and sets up Glide. onCreateView inflates and binds the views, then
 * waits for a layout pass that gives the root its size before it requests the bitmap. When the
 * bitmap arrives, its aspect ratio compared with the root's decides whether the card fills the
 * width or the height, and the progress view is swapped for the photo. onDestroyView clears the
 * stored Glide target.
 */
package com.lanronex.zenitsu.wallpaper.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.lanronex.zenitsu.wallpaper.R;
import com.lanronex.zenitsu.wallpaper.model.Photo;
import com.lanronex.zenitsu.wallpaper.util.AppUtil;

public class PhotoViewFragment extends Fragment {
    // the fragment initialization parameters
    public static final String PARAM_PHOTO = "param_photo";
    public CardView mCardView;
    /**
     * Null when there are no arguments or they hold no photo; in that case no load ever starts.
     */
    @Nullable
    public Photo photo;
    public Context context;
    public PhotoView mPhotoView;
    public RequestManager glideManager;
    public RelativeLayout mProgressbar;
    public RelativeLayout mRootView;
    /**
     * Holds the value returned by the Glide request so that onDestroyView can pass it to
     * glideManager.clear.
     */
    public SimpleTarget<Bitmap> target;

    public PhotoViewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireContext throws if the fragment is not attached; onCreate runs after attach, so a
        // context is present here.
        this.context = requireContext();
        glideManager = Glide.with(context);
        if (getArguments() != null) {
            photo = getArguments().getParcelable(PARAM_PHOTO);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Being offline only shows a toast; the view is still built and the load is still
        // attempted.
        boolean isOnline = AppUtil.isOnline(context);
        if (!isOnline) {
            Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }


        View rootView = inflater.inflate(R.layout.fragment_photo_online_view, container, false);
        ButterKnife.bind(this, rootView);

        // The root's width and height are zero until layout, so the request waits for a global
        // layout callback that has real sizes.
        ViewTreeObserver viewTreeObserver = mRootView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int fmWidth = mRootView.getWidth();
                final int fmHeight = mRootView.getHeight();

                // DATA caches the downloaded source data on disk, so loading the same url again
                // can be served without a new download.
                final RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA);

                if (photo != null) {
                    RequestBuilder<Bitmap> requestBuilder = glideManager.asBitmap();
                    requestBuilder.load(photo.url);
                    requestBuilder.apply(requestOptions);
                    // The callback runs on the main thread and changes the view layout params
                    // there, using fmWidth and fmHeight as captured in this layout pass.
                    target = requestBuilder.into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            FrameLayout.LayoutParams layoutParams;
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            // Compares the image's aspect ratio with the root's by
                            // cross-multiplying, with no division. For a 2000x1000 image in a
                            // 1080x1920 root, 2000*1920 = 3,840,000 > 1000*1080 = 1,080,000, so
                            // the image is relatively wider and the card fills the width. For a
                            // 1000x2000 image, 1,920,000 < 2,160,000, so the else branch makes the
                            // card fill the height.
                            if (width * fmHeight > height * fmWidth) {
                                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                                relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                // setMargins takes pixels, so this gap is 40 pixels on every side
                                // whatever the screen density.
                                relativeLayoutParams.setMargins(40, 40, 40, 40);
                                mCardView.setLayoutParams(relativeLayoutParams);

                                // CardView is a FrameLayout, so the photo view inside it needs
                                // FrameLayout params that match the card's direction: full width
                                // with wrapped height.
                                layoutParams = new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.WRAP_CONTENT);
                            } else {
                                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.MATCH_PARENT);

                                relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                relativeLayoutParams.setMargins(40, 40, 40, 40);
                                mCardView.setLayoutParams(relativeLayoutParams);

                                // This is the else branch's match: wrapped width with full height,
                                // so the photo fills the card's height.
                                layoutParams = new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.WRAP_CONTENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT);
                            }
                            mPhotoView.setLayoutParams(layoutParams);
                            mPhotoView.setImageBitmap(resource);

                            // The progress view is hidden only once a bitmap is shown, so if a
                            // load fails it stays visible.
                            mProgressbar.setVisibility(View.GONE);
                            mCardView.setVisibility(View.VISIBLE);
                            mPhotoView.setVisibility(View.VISIBLE);
                        }
                    });
                    // Removing the listener after the request starts means later layout passes
                    // don't start another load. With a null photo it stays registered and does
                    // nothing on each pass.
                    mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only a fragment with a photo started a load, so its target is cleared only in that case.
        // This cancels a load still running, so its callback never reaches the destroyed views.
        if (photo != null)
            glideManager.clear(target);
    }
}
