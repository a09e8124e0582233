/*
 * Used by ButterKnife.bind on a PhotoOnlineAdapter.ViewHolder to assign the image, placeholder and
 * NEW label views from the inflated item layout. Each lookup uses findRequiredView, so a missing
 * id throws with that field's description. Every holder gets its own binding because each holder
 * is bound to its own item view.
 */
package com.lanronex.zenitsu.wallpaper.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanronex.zenitsu.wallpaper.R;

public class PhotoOnlineAdapter$ViewHolder$$ViewBinder<T extends PhotoOnlineAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder unbinder = new InnerUnbinder(target);

        target.mImageView = (ImageView) finder.findRequiredView(source, R.id.image, "field 'mImageView'");

        target.mPlaceholder = (ImageView) finder.findRequiredView(source, R.id.placeholder, "field 'mPlaceholder'");

        target.mTvLabelNew = (TextView) finder.findRequiredView(source, R.id.tv_label_new, "field 'mTvLabelNew'");

        return unbinder;
    }

    public static class InnerUnbinder<T extends PhotoOnlineAdapter.ViewHolder> implements Unbinder {
        public InnerUnbinder(T target) {

        }

        @Override
        public void unbind() {

        }
    }
}
