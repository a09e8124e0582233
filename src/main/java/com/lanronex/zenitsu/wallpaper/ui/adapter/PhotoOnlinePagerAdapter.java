package com.lanronex.zenitsu.wallpaper.ui.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanronex.zenitsu.wallpaper.model.Photo;

import java.util.ArrayList;

/**
 * Page count follows photos.size(); the list is kept by reference, and an empty list gives no
 * pages.
 */
public class PhotoOnlinePagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<Photo> photos;

    public PhotoOnlinePagerAdapter(FragmentManager fm, ArrayList<Photo> photos) {
        super(fm);

        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }
}
