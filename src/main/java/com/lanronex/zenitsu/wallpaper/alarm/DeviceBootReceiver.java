/*
 * On any broadcast it receives, creates the shared AlarmUtil if needed and asks it to register the
 * weekly reminder alarms, skipping any already present.
 */
package com.lanronex.zenitsu.wallpaper.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DeviceBootReceiver extends BroadcastReceiver {
    private final String TAG = getClass().getName();

    @Override
    public void onReceive(Context context, Intent intent) {

        if (null == AlarmUtil.instance) AlarmUtil.instance = new AlarmUtil();
        AlarmUtil.instance.scheduleAlarms(context);
    }
}
