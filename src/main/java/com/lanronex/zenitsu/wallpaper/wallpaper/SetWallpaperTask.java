/*
 * doInBackground opens the uri through the content resolver and streams it to WallpaperManager. On
 * API 24 and later it picks the target screens from type; older versions accept only the single
 * system wallpaper. An IOException is only logged, and onPostExecute calls the listener either
 * way. So onSetWallpaperDone means the attempt ended, not that it succeeded.
 */
package com.lanronex.zenitsu.wallpaper.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.lanronex.zenitsu.wallpaper.util.AppUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sets the image at uri as the wallpaper of the screens that type names, off the UI thread, then
 * tells the listener on the UI thread.
 */
public class SetWallpaperTask extends AsyncTask<Void, Void, Void> {
    public final String tag = SetWallpaperTask.class.getSimpleName();
    public WallpaperType type;
    public Context context;
    public Uri uri;
    public OnSetWallpaperListener listener;

    public interface OnSetWallpaperListener {
        void onSetWallpaperDone();
    }

    public SetWallpaperTask(WallpaperType type, Context context, Uri uri, OnSetWallpaperListener listener) {
        this.type = type;
        this.context = context;
        this.uri = uri;
        this.listener = listener;
    }

    @Override
    public Void doInBackground(Void... voids) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Example: LOCK gives FLAG_LOCK and HOME gives FLAG_SYSTEM. HOME_AND_LOCK, or a
                // null type, falls through to both flags ORed together.
                int which = type == WallpaperType.LOCK ? WallpaperManager.FLAG_LOCK
                        : type == WallpaperType.HOME ? WallpaperManager.FLAG_SYSTEM
                        : WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
                // A null crop hint uses the whole image, and true allows the wallpaper to be
                // backed up.
                wallpaperManager.setStream(in, null, true, which);
            } else {
                wallpaperManager.setStream(in);
            }
        } catch (IOException e) {
            AppUtil.logE(tag, "setWallpaper " + e.getMessage());
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        listener.onSetWallpaperDone();
    }
}
