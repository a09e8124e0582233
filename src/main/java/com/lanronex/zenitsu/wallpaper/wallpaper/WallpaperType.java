package com.lanronex.zenitsu.wallpaper.wallpaper;

/**
 * Which screen a new wallpaper goes to.
 */
public enum WallpaperType {
    HOME, LOCK, HOME_AND_LOCK
}
