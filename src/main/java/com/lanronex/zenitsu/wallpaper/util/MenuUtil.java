package com.lanronex.zenitsu.wallpaper.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanronex.zenitsu.wallpaper.R;

/**
 * Drawer menu actions; the context is the screen that asked last, so activities start from it.
 */
public class MenuUtil {
    public static MenuUtil instance;
    public final String tag = MenuUtil.class.getSimpleName();
    public Context context;

    public static MenuUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MenuUtil();
        }
        instance.context = context;
        return instance;
    }

    /**
     * Opens the community page named by R.string.community.
     */
    public void openFacebook() {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.community))));
    }
}
