package com.lanronex.zenitsu.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One stored photo: url is the full image (column opath), thumbUrl the thumbnail (column thumb)
 * and date the "yyyy-MM-dd" created value. Parcelable, so a page fragment can take it as an
 * argument.
 */
public class Photo implements Parcelable {
    public String url;
    public String thumbUrl;
    public String date;

    public Photo() {
    }

    public Photo(Parcel in) {
        url = in.readString();
        thumbUrl = in.readString();
        date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(thumbUrl);
        dest.writeString(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
