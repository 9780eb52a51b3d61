/*
 * Stand-in for the AdColony SDK: once configured it fetches a video for its zone, ready on the main
 * looper's next turn, and fetches the next one by itself after each one played.
 */
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AdColony {

    static final List<AdColonyV4VCListener> listeners = new ArrayList<AdColonyV4VCListener>();
    static String zoneId;
    static boolean videoReady;

    public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
        zoneId = zoneIds[0];
        fetchVideo();
    }

    static void fetchVideo() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                videoReady = true;
            }
        });
    }

    public static void addV4VCListener(AdColonyV4VCListener listener) {
        listeners.add(listener);
    }

    public static void pause() {
    }

    public static void resume(Activity activity) {
    }
}
