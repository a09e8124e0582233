/*
 * Registers two weekly reminder alarms that both deliver to AlarmReceiver: Saturday at 20:00 and
 * Wednesday at 20:00. They are told apart only by PendingIntent request codes 1 and 2, since their
 * intents are identical. Each block first checks whether its pending intent already exists and
 * schedules only when it does not. Repeated calls therefore leave an existing schedule untouched.
 */
package com.lanronex.zenitsu.wallpaper.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lanronex.zenitsu.wallpaper.util.AppUtil;

import java.util.Calendar;

public class AlarmUtil {
    public final String TAG = AlarmUtil.class.getName();

    public static AlarmUtil instance;

    public void scheduleAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        // FLAG_NO_CREATE returns null instead of creating an intent, which makes this a pure
        // existence check.
        boolean alarmUp = (PendingIntent.getBroadcast(context, 1, alarmIntent,
                PendingIntent.FLAG_NO_CREATE) != null);
        if (!alarmUp) {
            AppUtil.logI(TAG,"alarm not activated");
            // With FLAG_CANCEL_CURRENT, any stale intent under code 1 is replaced by a new one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // DAY_OF_WEEK stays within the current week, so a start already past moves on a week.
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
            calendar.set(Calendar.HOUR_OF_DAY, 20);
            calendar.set(Calendar.MINUTE, 0);
            // Example: called on a Wednesday at 21:00, Saturday 20:00 is still ahead and is kept.
            // For the Wednesday block below, 20:00 is an hour past, so the start moves to next
            // Wednesday. The same check also covers locales whose week starts on Monday, where
            // setting Saturday from a Sunday lands in the past.
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) calendar.add(Calendar.DAY_OF_YEAR, 7);
            // Weekly; inexact repeating, so delivery may drift.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
        }else{
            AppUtil.logI(TAG,"alarm activated");
        }

        // Same scheme under request code 2, so the Wednesday alarm has its own pending intent and
        // its own existence check.
        AlarmManager alarmManager2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent2 = new Intent(context, AlarmReceiver.class);
        boolean alarmUp2 = (PendingIntent.getBroadcast(context, 2, alarmIntent2,
                PendingIntent.FLAG_NO_CREATE) != null);
        if (!alarmUp2) {
            AppUtil.logI(TAG,"alarm not activated");
            PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 2, alarmIntent2, PendingIntent.FLAG_CANCEL_CURRENT);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(System.currentTimeMillis());
            calendar2.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
            calendar2.set(Calendar.HOUR_OF_DAY, 20);
            calendar2.set(Calendar.MINUTE, 0);
            if (calendar2.getTimeInMillis() < System.currentTimeMillis()) calendar2.add(Calendar.DAY_OF_YEAR, 7);
            alarmManager2.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar2.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent2);
        }else{
            AppUtil.logI(TAG,"alarm activated");
        }



    }
}
