/*
 * Stand-in for the Chartboost SDK: it initializes and caches on the main looper's next turn and
 * always fills. Showing uses up what was cached; an interstitial stays on screen until the back key
 * closes it, and a rewarded video plays to its end.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {

    private static final Set<String> interstitials = new HashSet<String>();
    private static final Set<String> rewardedVideos = new HashSet<String>();
    private static ChartboostDelegate delegate;
    private static String interstitialOnScreen;

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void onCreate(Activity activity) {
        post(new Runnable() {
            @Override
            public void run() {
                delegate.didInitialize();
            }
        });
    }

    private static void cache(final Set<String> cached, final String location) {
        post(new Runnable() {
            @Override
            public void run() {
                cached.add(location);
            }
        });
    }

    public static void cacheInterstitial(String location) {
        cache(interstitials, location);
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static void showInterstitial(String location) {
        interstitials.remove(location);
        interstitialOnScreen = location;
        Log.i("Chartboost", "interstitial shown: " + location);
    }

    public static void cacheRewardedVideo(String location) {
        cache(rewardedVideos, location);
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showRewardedVideo(String location) {
        rewardedVideos.remove(location);
        Log.i("Chartboost", "rewarded video played: " + location);
        delegate.didCompleteRewardedVideo(location, 1);
    }

    /** Closes the interstitial on screen and returns true, or returns false when none is. */
    public static boolean onBackPressed() {
        if (interstitialOnScreen == null) return false;
        interstitialOnScreen = null;
        return true;
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
