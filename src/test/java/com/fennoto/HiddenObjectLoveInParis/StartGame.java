/*
 * A manual run that asserts nothing and passes unless something throws. It launches
 * UnityPlayerActivity, schedules the reminder, and asks for a banner, an interstitial and a video.
 * It then idles the main looper and prints the provider log lines, the banner view, each alarm and
 * the notification that firing the first alarm posts.
 */
package com.fennoto.HiddenObjectLoveInParis;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Date;

/**
 * The start command (see README): launches the game and plays the game scripts' part, with the
 * provider codes given as -Dbanner, -Dinterstitial and -Dvideo. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void play() throws Exception {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        new AlarmService(activity).startAlarm(1);
        // Without a property, the defaults "21", "1234" and "234" are used.
        activity.ShowBanner(System.getProperty("banner", "21"));
        activity.ShowInterstitial(System.getProperty("interstitial", "1234"));
        activity.ShowVideo(System.getProperty("video", "234"));
        // Runs everything that the calls above posted to the main looper, so loads and callbacks
        // finish before the output is read.
        shadowOf(Looper.getMainLooper()).idle();

        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only these tags are printed; other log lines, such as the framework's, are skipped.
            if (Arrays.asList("Unity", "AdMob", "Facebook", "Chartboost", "UnityAds", "AdColony").contains(item.tag)) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
        // The content view's first child is the Unity player, and the player's first child is the
        // banner strip, as UnityPlayerNativeActivity lays them out.
        ViewGroup banner = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        banner = (ViewGroup) banner.getChildAt(0);
        // Prints the class of the view in the strip, which shows which provider's banner is up, or
        // "none".
        System.out.println("banner: " + (banner.getChildCount() > 0 ? banner.getChildAt(0).getClass().getName() : "none"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Wall-clock alarms print as a local Date, and elapsed-realtime ones as raw
            // milliseconds.
            System.out.println("alarm: type " + alarm.getType() + " at " + (alarm.getType() == AlarmManager.RTC_WAKEUP
                    ? new Date(alarm.getTriggerAtMs()) : alarm.getTriggerAtMs() + " ms elapsed")
                    + ", every " + alarm.getIntervalMs() + " ms, to " + shadowOf(alarm.operation).getSavedIntent());
        }
        // Fires the first listed alarm at once instead of waiting for it, and the idle after it
        // delivers the broadcast.
        alarms.getScheduledAlarms().get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " - " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }
}
