/*
 * Posts a reminder notification each time this receiver gets a broadcast, using the title and
 * message from string resources. Tapping the notification opens SplashActivity and dismisses it.
 * On Android O and later it first registers the high-importance channel the notification is posted
 * to.
 */
package com.lanronex.zenitsu.wallpaper.alarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lanronex.zenitsu.wallpaper.R;
import com.lanronex.zenitsu.wallpaper.ui.activity.SplashActivity;
import com.lanronex.zenitsu.wallpaper.util.AppUtil;

public class AlarmReceiver extends BroadcastReceiver {
    public final String TAG = getClass().getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtil.logI(TAG,"AlarmReceiver");
        String title = context.getString(R.string.noti_title);
        String msg = context.getString(R.string.noti_msg);
        AppUtil.logD(TAG,"showNotification: "+title +" "+msg);

        Intent openActionIntent = new Intent(context, SplashActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across deliveries
        // instead of piling up new ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, openActionIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String NOTIFICATION_CHANNEL_ID = "alarm";
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one again with the same id on later alarms
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "channel", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(msg);
        notificationBuilder.setContentIntent(pendingIntent);
        // Removes the notification once the user taps it.
        notificationBuilder.setAutoCancel(true);

        // The fixed id 1 makes each new reminder replace the previous one instead of stacking.
        notificationManager.notify(1, notificationBuilder.build());
        AppUtil.logI(TAG,"test_reminder");
    }
}
