package com.google.android.material;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * The app's own helpers, kept under this name: logging (e debug, y info, h error), whether a
 * network is connected, and the screen's width and height in pixels.
 */
public final class R$style {
    public static void e(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void y(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void h(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static boolean a(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int v(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int p(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
