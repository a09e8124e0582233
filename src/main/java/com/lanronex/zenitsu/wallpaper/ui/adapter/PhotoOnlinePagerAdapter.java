/*
 * Pager adapter that builds one PhotoViewFragment for each photo in the given list. Each fragment
 * receives its photo as a Parcelable argument under PARAM_PHOTO. FragmentStatePagerAdapter calls
 * getItem only when it needs a fragment it does not already hold.
 */
package com.lanronex.zenitsu.wallpaper.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanronex.zenitsu.wallpaper.model.Photo;
import com.lanronex.zenitsu.wallpaper.ui.fragment.PhotoViewFragment;

import java.util.ArrayList;

public class PhotoOnlinePagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<Photo> photos;

    public PhotoOnlinePagerAdapter(FragmentManager fm, ArrayList<Photo> photos) {
        super(fm);

        this.photos = photos;
    }

    /**
     * One PhotoViewFragment a page, with its photo in the arguments.
     */
    @Override
    public Fragment getItem(int position) {
        Bundle arguments = new Bundle();
        // The argument bundle also travels with the fragment's saved state, so the photo is still
        // there when the fragment is recreated.
        arguments.putParcelable(PhotoViewFragment.PARAM_PHOTO, photos.get(position));
        PhotoViewFragment fragment = new PhotoViewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getCount() {
        return photos.size();
    }
}
