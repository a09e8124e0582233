/*
 * Fills PhotoViewFragment's root layout, card, photo view and progress container fields from the
 * inflated view, looking each one up by its id. findRequiredView raises an error naming the field
 * when an id is missing. bind must run before the fragment reads these fields, which
 * PhotoViewFragment ensures by binding right after it inflates. The unbinder keeps no views, and
 * its unbind does nothing.
 */
package com.lanronex.zenitsu.wallpaper.ui.fragment;

import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.chrisbanes.photoview.PhotoView;
import com.lanronex.zenitsu.wallpaper.R;

public class PhotoViewFragment$$ViewBinder<T extends PhotoViewFragment>
    implements ViewBinder<T> {
  public static class InnerUnbinder<T extends PhotoViewFragment> implements Unbinder {
    public InnerUnbinder(T fragment) {}

    @Override
    public void unbind() {}
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    target.mRootView = ((RelativeLayout)finder.findRequiredView(source, R.id.root_view, "field 'mRootView'"));
    target.mCardView = ((CardView)finder.findRequiredView(source, R.id.cardview, "field 'mCardView'"));
    target.mPhotoView = ((PhotoView)finder.findRequiredView(source, R.id.photo, "field 'mPhotoView'"));
    target.mProgressbar = ((RelativeLayout)finder.findRequiredView(source, R.id.progress, "field 'mProgressbar'"));
    return unbinder;
  }
}
