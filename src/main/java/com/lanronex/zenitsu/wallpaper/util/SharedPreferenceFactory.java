package com.lanronex.zenitsu.wallpaper.util;

import android.content.SharedPreferences;

/**
 * Holds the app's default preferences and one editor for them; App sets both at start-up.
 */
public class SharedPreferenceFactory {
    public static SharedPreferenceFactory instance;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public static SharedPreferenceFactory getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceFactory();
        }
        return instance;
    }
}
