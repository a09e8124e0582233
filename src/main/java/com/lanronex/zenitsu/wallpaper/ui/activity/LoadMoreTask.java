/*
 * Appends one page of photos to the main grid. run reaches the activity through the scroll
 * listener, takes that page's slice from photosForPage, adds it to the adapter's list, refreshes
 * the adapter and hides the load-more bar.
 */
package com.lanronex.zenitsu.wallpaper.ui.activity;

import android.view.View;

import com.lanronex.zenitsu.wallpaper.model.Photo;
import com.lanronex.zenitsu.wallpaper.ui.adapter.PhotoOnlineAdapter;

import java.util.ArrayList;

public class LoadMoreTask implements Runnable {
   public final int page;
   public final MainScrollListener scrollListener;

   public LoadMoreTask(MainScrollListener scrollListener, int page) {
      this.scrollListener = scrollListener;
      this.page = page;
   }

   @Override
   public void run() {
      MainActivity activity = this.scrollListener.activity;
      PhotoOnlineAdapter adapter = activity.photoAdapter;
      ArrayList<Photo> pagePhotos = activity.photosForPage(this.page);
      // Photos are appended, not inserted, so pages must run in order; the same page run twice
      // adds its photos twice, and a page past the end adds nothing but still hides the bar.
      adapter.photos.addAll(pagePhotos);
      adapter.notifyDataSetChanged();
      this.scrollListener.activity.mLoadmoreProgressBar.setVisibility(View.GONE);
   }
}
