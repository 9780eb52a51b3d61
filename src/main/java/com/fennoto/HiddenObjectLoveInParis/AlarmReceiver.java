/*
 * Posts a reminder notification when one of the alarms scheduled by AlarmService fires. onReceive
 * first picks one of three message strings at random. Then, only for intents whose action matches
 * the app's package name, it builds a notification that reopens the game's Unity activity in a
 * fresh task. Because the notification id is fixed, a new reminder replaces any earlier one still
 * showing.
 */
package com.fennoto.HiddenObjectLoveInParis;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.InputStream;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {

    private CharSequence notificationMessage;
    public Bitmap bitmap;
    public Bitmap pozadina;
    InputStream bg;
    int randomNumber;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each of the three message resources has an equal chance of being picked.
        randomNumber = randInt(0, 2);
        Log.e("onReceive","randomNumber je: " + randomNumber);
        switch (randomNumber){
            case 0 :
                notificationMessage = context.getString(R.string.notification_message_1);
            break;
            case 1 :
                notificationMessage = context.getString(R.string.notification_message_2);
                break;
            case 2 :
                notificationMessage = context.getString(R.string.notification_message_3);
                break;

        }
        // The action check limits notifications to the broadcasts AlarmService sends, which all
        // carry the package name as their action.
        if (intent.getAction().equalsIgnoreCase(context.getPackageName())) {

            Intent resultIntent = new Intent(context, UnityPlayerNativeActivity.class);
            // NEW_TASK is needed to start an activity from a receiver context, and CLEAR_TASK
            // discards the existing task so the game starts fresh.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // The vibration pattern {0, 1000, 0} means no delay, one second of vibration, then no
            // pause. BigTextStyle lets a long message expand.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon))
                    .setSmallIcon(R.drawable.notification_icon)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(notificationMessage)
                    .setVibrate(new long[]{0, 1000, 0})
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(notificationMessage));
            builder.setContentIntent(resultPendingIntent);
            mNM.notify(1250, builder.build());
            new AlarmService(context);
        }

    }
    /**
     * Both bounds are inclusive. nextInt(max - min + 1) gives 0 to max - min, which is then
     * shifted by min, so randInt(0, 2) returns 0, 1 or 2.
     */
    public int randInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }
}
