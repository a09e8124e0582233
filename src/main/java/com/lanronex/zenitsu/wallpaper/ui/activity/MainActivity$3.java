package com.lanronex.zenitsu.wallpaper.ui.activity;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanronex.zenitsu.wallpaper.ui.helper.EndlessRecyclerViewScrollListener;

/**
 * MainActivity's grid scroll listener; EndlessRecyclerViewScrollListener reaches the activity
 * through this$0 to show the load-more bar and post MainActivity$3$1.
 */
public class MainActivity$3 extends EndlessRecyclerViewScrollListener {
   public final MainActivity this$0;

   public MainActivity$3(MainActivity activity, StaggeredGridLayoutManager layoutManager) {
      super(layoutManager);
      this.this$0 = activity;
   }
}
