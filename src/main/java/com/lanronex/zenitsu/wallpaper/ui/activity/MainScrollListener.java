package com.lanronex.zenitsu.wallpaper.ui.activity;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanronex.zenitsu.wallpaper.ui.helper.EndlessRecyclerViewScrollListener;

/**
 * MainActivity's grid scroll listener; EndlessRecyclerViewScrollListener reaches the activity
 * through this listener to show the load-more bar and post LoadMoreTask.
 */
public class MainScrollListener extends EndlessRecyclerViewScrollListener {
   public final MainActivity activity;

   public MainScrollListener(MainActivity activity, StaggeredGridLayoutManager layoutManager) {
      super(layoutManager);
      this.activity = activity;
   }
}
