/*
 * Robolectric tests of the daily reminder. AlarmService.startAlarm sets three alarms, and each one
 * sends the package-name action to AlarmReceiver. AlarmReceiver turns that action into a single
 * notification, id 1250, that opens UnityPlayerNativeActivity. The first test moves the default
 * time zone so the expected trigger times are known, and the @After method puts it back, because
 * TimeZone.setDefault holds for the whole JVM.
 */
package com.fennoto.HiddenObjectLoveInParis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * Read when the test instance is built, before any test changes the zone; JUnit builds a new
     * instance for each test.
     */
    private final TimeZone timeZone = TimeZone.getDefault();
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(timeZone);
    }

    /**
     * Epoch milliseconds of hour:00:00.000 on the local day daysLater days from now; today(16, 1)
     * is tomorrow at 16:00. Calendar.getInstance uses the default zone, so this follows the zone
     * the test sets.
     */
    private static long today(int hour, int daysLater) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, daysLater);
        return calendar.getTimeInMillis();
    }

    @Test
    public void startAlarmSchedulesTheReminderIn2HoursAndDailyAt16And18() {
        // Whenever this runs, the local clock reads about 16:30: 16:00 has passed today, 18:00 not yet.
        int minutes = 16 * 60 + 30 - (int) (System.currentTimeMillis() / 60000 % (24 * 60));
        // minutes is the offset from UTC that makes local time 16:30. At 10:00 UTC the minute of
        // day is 600, so minutes = 990 - 600 = 390, which gives "GMT+06:30". At 20:00 UTC it is
        // 1200, so minutes = -210, which gives "GMT-03:30". The range stays within -07:29 to
        // +16:30.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60)));
        // setup() takes the activity through create, start and resume; here it serves as the
        // context for AlarmService.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        new AlarmService(activity).startAlarm(1);

        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms();
        assertEquals(3, alarms.size());
        ScheduledAlarm[] byRequestCode = new ScheduledAlarm[3];
        for (ScheduledAlarm alarm : alarms) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(context.getPackageName(), intent.getAction());
            assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
            // The request codes must be 0, 1 and 2. A code outside that range throws, and a
            // duplicate leaves a null slot that fails below.
            byRequestCode[shadowOf(alarm.operation).getRequestCode()] = alarm;
        }
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, byRequestCode[0].getType());
        // Robolectric's SystemClock does not move unless the test moves it, so the exact sum can
        // be compared.
        assertEquals(SystemClock.elapsedRealtime() + 2 * 60 * 60 * 1000, byRequestCode[0].getTriggerAtMs());
        assertEquals(0, byRequestCode[0].getIntervalMs());
        // At 16:30, today's 16:00 has passed, so request code 1 expects tomorrow's 16:00; 18:00 is
        // still ahead, so request code 2 expects today's.
        long[] expected = {today(16, 1), today(18, 0)};
        for (int i = 1; i < 3; i++) {
            assertEquals(AlarmManager.RTC_WAKEUP, byRequestCode[i].getType());
            // Compared in whole seconds, so any milliseconds in the scheduled time are ignored.
            assertEquals(expected[i - 1] / 1000, byRequestCode[i].getTriggerAtMs() / 1000);
            assertEquals(AlarmManager.INTERVAL_DAY, byRequestCode[i].getIntervalMs());
        }
    }

    @Test
    public void alarmPostsTheReminderThatOpensTheGame() throws Exception {
        new AlarmService(context).startAlarm(1);
        // All three alarms carry the same intent, so firing whichever is listed first is enough to
        // reach the receiver.
        shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().get(0).operation.send();
        // Delivers the broadcast the send queued, so the notification exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf(notificationManager).getNotification(1250);
        assertEquals(context.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        // The text may be any one of the three messages.
        assertTrue(Arrays.asList(context.getString(R.string.notification_message_1), context.getString(R.string.notification_message_2),
                context.getString(R.string.notification_message_3)).contains(text.toString()));
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
        assertEquals(R.drawable.notification_icon, notification.getSmallIcon().getResId());
        assertNotNull(notification.getLargeIcon());
        // Auto-cancel removes the notification once it is tapped.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(UnityPlayerNativeActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void laterAlarmsReplaceTheReminderAndOtherIntentsPostNone() {
        new AlarmReceiver().onReceive(context, new Intent("another.action"));
        assertEquals(0, shadowOf(notificationManager).size());
        new AlarmReceiver().onReceive(context, new Intent(context.getPackageName()));
        new AlarmReceiver().onReceive(context, new Intent(context.getPackageName()));
        // Two deliveries under the same id leave one notification, because the second replaces the
        // first; the foreign action before them posted nothing.
        assertEquals(1, shadowOf(notificationManager).size());
    }
}
