/*
 * Checks the weekly reminder alarms: a boot broadcast schedules two repeating wake-up alarms aimed
 * at AlarmReceiver, firing one posts the reminder notification, and a boot after SplashActivity
 * has already scheduled them leaves the existing alarms in place. Scheduling and posting are
 * observed through the Robolectric shadows of the alarm and notification managers.
 */
package com.lanronex.zenitsu.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanronex.zenitsu.wallpaper.alarm.AlarmReceiver;
import com.lanronex.zenitsu.wallpaper.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The weekly reminders (job 16). */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    /**
     * The broadcast reaches its receivers through the main looper, so the idle is what actually
     * runs the boot handling.
     */
    private void boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the PendingIntent of each scheduled alarm in the shadow's order, so a later call
     * can be compared object by object.
     */
    private List<PendingIntent> operations() {
        List<PendingIntent> operations = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            operations.add(alarm.operation);
        }
        return operations;
    }

    @Test
    public void bootSchedulesSaturdayAndWednesdayAndTheAlarmPostsTheReminder() throws Exception {
        boot();
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(2, scheduled.size());
        List<String> seen = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
            // One week in milliseconds: 7 × 24 × 3600 × 1000 = 604,800,000.
            assertEquals(7 * 24 * 3600 * 1000L, alarm.interval);
            // The window length is the shadow's heuristic marker, so no explicit window length was
            // given when the alarm was scheduled.
            assertEquals(ShadowAlarmManager.WINDOW_HEURISTIC, alarm.getWindowLengthMs());
            assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
            Calendar when = Calendar.getInstance();
            when.setTimeInMillis(alarm.triggerAtTime);
            // Builds a key of request code, day of week, hour and minute in the default time zone;
            // Saturday at 20:00 under request code 1 gives "1:7:20:0", because Calendar.SATURDAY
            // is 7.
            seen.add(shadowOf(alarm.operation).getRequestCode() + ":" + when.get(Calendar.DAY_OF_WEEK)
                    + ":" + when.get(Calendar.HOUR_OF_DAY) + ":" + when.get(Calendar.MINUTE));
        }
        assertTrue(seen.toString(), seen.contains("1:" + Calendar.SATURDAY + ":20:0"));
        assertTrue(seen.toString(), seen.contains("2:" + Calendar.WEDNESDAY + ":20:0"));

        // Fires the first alarm's PendingIntent directly; the idle that follows lets AlarmReceiver
        // run and post the notification.
        scheduled.get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder is looked up under notification id 1.
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals("alarm", notification.getChannelId());
        assertEquals(app.getString(R.string.noti_title), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.noti_msg), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Tapping the reminder must open SplashActivity.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void remindersAlreadySetByTheSplashAreLeftAlone() throws Exception {
        // Tracking must start before the splash is built so that Tasks.await can wait for the
        // scheduling work the splash starts.
        Tasks.track();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Tasks.await();
        List<PendingIntent> first = operations();
        assertEquals(2, first.size());

        boot();
        List<PendingIntent> after = operations();
        assertEquals(2, after.size());
        // Identity rather than equals is compared, because only the same objects show that boot
        // kept the alarms the splash had set instead of replacing them.
        assertTrue("a rescheduled alarm would carry a new PendingIntent", after.get(0) == first.get(0) && after.get(1) == first.get(1));
    }
}
