/*
 * Schedules the reminder broadcasts that AlarmReceiver turns into notifications. startAlarm
 * registers three alarms, each an intent to AlarmReceiver whose action is the package name. One
 * fires once, two hours of elapsed time from now; the other two repeat daily, inexactly, near
 * 16:00 and 18:00 local time. The constructor only stores the context, so nothing is scheduled
 * until startAlarm is called.
 */
package com.fennoto.HiddenObjectLoveInParis;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.Calendar;

public class AlarmService {

    public Context context;
    private Intent intent_2h;
    private Intent intent_18h;
    private Intent intent_16h;

    public AlarmManager am_2h;
    public AlarmManager am_18h;
    public AlarmManager am_16h;

    private Calendar calendar_16h;
    private Calendar calendar_18h;

    private int delay;
    public PendingIntent mAlarmSender;


    public AlarmService(Context context) {
        this.context = context;
    }

    /**
     * Calling this again replaces these three alarms rather than adding more, since AlarmManager
     * matches alarms by their PendingIntent.
     */
    public void startAlarm(int numberOfStarts) {
        // one-shot alarm two hours from now
        intent_2h = new Intent(context, AlarmReceiver.class);
        intent_2h.setAction(context.getPackageName());
        // Request codes 0, 1 and 2 keep the three PendingIntents distinct. The intents are
        // otherwise equal, so sharing a code would make later alarms replace earlier ones.
        mAlarmSender = PendingIntent.getBroadcast(context, 0, intent_2h, 0);
        am_2h = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Elapsed realtime is not affected by changes to the wall clock.
        am_2h.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()
                + (2 * AlarmManager.INTERVAL_HOUR), mAlarmSender);
        // daily alarm at 16:00
        intent_16h = new Intent(context, AlarmReceiver.class);
        intent_16h.setAction(context.getPackageName());
        mAlarmSender = PendingIntent.getBroadcast(context, 1, intent_16h, 0);

        am_16h = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        calendar_16h = Calendar.getInstance();
        calendar_16h.setTimeInMillis(System.currentTimeMillis());
        calendar_16h.set(Calendar.HOUR_OF_DAY, 16);
        calendar_16h.set(Calendar.MINUTE, 0);
        calendar_16h.set(Calendar.SECOND, 0);

        // Moves the first trigger to tomorrow once the 16:00 hour has begun: at 17:30 the first
        // 16:00 alarm is tomorrow, while at 15:59 it is today.
        if ( Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 16) { // already past 16:00, start tomorrow
            calendar_16h.add(Calendar.DATE, 1);
        }
        // Inexact repeating lets the system batch this alarm with others, so it may fire some time
        // after 16:00 each day.
        am_16h.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar_16h.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, mAlarmSender);


        // daily alarm at 18:00
        intent_18h = new Intent(context, AlarmReceiver.class);
        intent_18h.setAction(context.getPackageName());
        mAlarmSender = PendingIntent.getBroadcast(context, 2, intent_18h, 0);

        am_18h = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        calendar_18h = Calendar.getInstance();
        calendar_18h.setTimeInMillis(System.currentTimeMillis());
        calendar_18h.set(Calendar.HOUR_OF_DAY, 18);
        calendar_18h.set(Calendar.MINUTE, 0);
        calendar_18h.set(Calendar.SECOND, 0);

        // Same rule for 18:00, so at 17:30 this alarm still fires today.
        if ( Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 18) { // already past 18:00, start tomorrow
            calendar_18h.add(Calendar.DATE, 1);
        }
        am_18h.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar_18h.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, mAlarmSender);
    }
}
