/*
 * At startup, checks whether the device reports itself debuggable or looks like an emulator, and
 * only logs the result. It then derives a 16-digit key and IV for the shared Protector from the
 * placeholder drawable's pixel size and fixed digits. Next it fills the shared preference holder,
 * starts an ad load and sets up the database helper. These singletons are filled in place, so code
 * that uses them relies on this method running first.
 */
package com.lanronex.zenitsu.wallpaper;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lanronex.zenitsu.wallpaper.ads.AdsManager;
import com.lanronex.zenitsu.wallpaper.db.DBFactory;
import com.lanronex.zenitsu.wallpaper.db.DBHelper;
import com.lanronex.zenitsu.wallpaper.protect.Protector;
import com.lanronex.zenitsu.wallpaper.util.AppUtil;
import com.lanronex.zenitsu.wallpaper.util.SharedPreferenceFactory;

import java.io.IOException;

public class App extends Application {

    @Override
    public void onCreate() {
        String debuggable;
        super.onCreate();
        Protector protector = Protector.getInstance();
        StringBuilder status = new StringBuilder().append("danger_: ");
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            // The static get method is called by reflection with "0" as the default. Any
            // reflection failure other than IllegalArgumentException also falls back to "0", which
            // counts as not debuggable.
            debuggable = (String) cls.getMethod("get", String.class, String.class).invoke(cls, "ro.debuggable", "0");
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception unused) {
            debuggable = "0";
        }
        AppUtil.logD("Protector", "debug_: " + debuggable);
        status.append("1".equals(debuggable));
        status.append(" isEmu: ");
        String brand = Build.BRAND;
        boolean isEmulator = true;
        // isEmulator stays true if any single build marker matches. Brand and device count only
        // when both start with "generic".
        if ((!brand.startsWith("generic") || !Build.DEVICE.startsWith("generic")) && !Build.FINGERPRINT.startsWith("generic") && !Build.FINGERPRINT.startsWith("unknown") && !Build.HARDWARE.contains("goldfish") && !Build.HARDWARE.contains("ranchu") && !Build.MODEL.contains("google_sdk") && !Build.MODEL.contains("Emulator") && !Build.MODEL.contains("Android SDK built for x86") && !Build.MANUFACTURER.contains("Genymotion") && !Build.PRODUCT.contains("sdk_google") && !Build.PRODUCT.contains("google_sdk") && !Build.PRODUCT.contains("sdk") && !Build.PRODUCT.contains("sdk_x86") && !Build.PRODUCT.contains("sdk_gphone64_arm64") && !Build.PRODUCT.contains("vbox86p") && !Build.PRODUCT.contains("emulator") && !Build.PRODUCT.contains("simulator")) {
            isEmulator = false;
        }
        Log.i("Protector", status.append(isEmulator).toString());
        AppUtil.logD("Protector", "danger_secured");
        StringBuilder keyBuilder = new StringBuilder();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap placeholder = BitmapFactory.decodeResource(getResources(), R.drawable.placeholder, options);
        StringBuilder digits = new StringBuilder();
        // Seed digits come from the unscaled placeholder's width and height
        String seed = new StringBuilder().append(placeholder.getWidth()).append(placeholder.getHeight()).toString();
        String base = "7855829582468576";
        for (int i = 0; i < 16; i++) {
            // Positions 0–4 take the absolute difference of the seed and base digits, and position
            // 5 takes their sum, each mod 10. For example, 3 against 8 gives 5, and 7 plus 9 gives
            // 6. Positions 6–15 copy the base digits. The seed needs at least six characters or
            // substring throws.
            digits.append(Math.abs(i == 4 ? Integer.parseInt(seed.substring(i, i + 1)) - Integer.parseInt(base.substring(i, i + 1)) : i == 5 ? Integer.parseInt(seed.substring(i, i + 1)) + Integer.parseInt(base.substring(i, i + 1)) : i < 6 ? Integer.parseInt(base.substring(i, i + 1)) - Integer.parseInt(seed.substring(i, i + 1)) : Integer.parseInt(base.substring(i, i + 1))) % 10);
        }
        seed = digits.toString().substring(0, 16);
        AppUtil.logD("Protector", "danger_secured");
        // Mix the derived digits with a fixed number; the result is the key, reversed it is the IV
        String salt = String.valueOf(Math.abs(832377879));
        for (int i = 0; i < 16; i++) {
            if (i < salt.length()) {
                char charAt = seed.charAt(i);
                // This adds character codes, not digit values: '3' (51) plus '8' (56) is 107,
                // which gives 7. The nine salt digits mix positions 0–8, and positions 9–15 copy
                // the seed.
                keyBuilder.append((charAt + salt.charAt(i)) % 10);
            } else {
                keyBuilder.append(seed.charAt(i));
            }
        }
        protector.key = keyBuilder.toString();
        // reverse() mutates keyBuilder, so the key must be read before this line.
        protector.iv = keyBuilder.reverse().toString();
        AppUtil.logD("Protector", "a_b: set");
        SharedPreferenceFactory preferenceFactory = SharedPreferenceFactory.getInstance();
        preferenceFactory.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferenceFactory.editor = preferenceFactory.preferences.edit();
        AdsManager adsManager = AdsManager.getInstance(this);
        adsManager.loadAd(AdsManager.currentModel);
        DBFactory dbFactory = DBFactory.getInstance();
        dbFactory.dbHelper = new DBHelper(this);
        try {
            // A failure here is only printed, so startup continues.
            dbFactory.dbHelper.createDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
