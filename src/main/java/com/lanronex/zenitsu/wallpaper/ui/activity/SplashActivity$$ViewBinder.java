/*
 * Used by ButterKnife.bind on SplashActivity to assign the view with id logo to imgLogo.
 * findRequiredView throws with the quoted field description if the inflated layout lacks that id,
 * so the layout must be set before binding.
 */
package com.lanronex.zenitsu.wallpaper.ui.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanronex.zenitsu.wallpaper.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder unbinder = new InnerUnbinder(target);

        target.imgLogo = (ImageView) finder.findRequiredView(source, R.id.logo, "field 'imgLogo'");

        return unbinder;
    }

    public static class InnerUnbinder<T extends SplashActivity> implements Unbinder {
        public InnerUnbinder(T target) {

        }

        @Override
        public void unbind() {

        }
    }
}
