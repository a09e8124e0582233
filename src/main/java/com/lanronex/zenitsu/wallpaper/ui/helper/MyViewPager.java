/*
 * Adds no behavior to ViewPager; its two-argument constructor is the one layout inflation calls
 * with the XML attributes.
 */
package com.lanronex.zenitsu.wallpaper.ui.helper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The fullscreen viewer's pager, inflated from activity_fullscreen_photo.
 */
public class MyViewPager extends ViewPager {
    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
