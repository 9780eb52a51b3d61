/*
 * Stand-in for the Unity Ads SDK: init fetches a video, ready on the main looper's next turn; a
 * shown video plays to its end, and the next one is fetched by itself.
 */
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UnityAds {

    private static IUnityAdsListener listener;
    private static String gameId;
    private static boolean videoReady;

    public static void init(Activity activity, String unityAdsGameId, IUnityAdsListener unityAdsListener) {
        gameId = unityAdsGameId;
        listener = unityAdsListener;
        fetchVideo();
    }

    private static void fetchVideo() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                videoReady = true;
                listener.onFetchCompleted();
            }
        });
    }

    public static boolean canShow() {
        return videoReady;
    }

    public static void show() {
        videoReady = false;
        Log.i("UnityAds", "rewarded video played: " + gameId);
        listener.onShow();
        listener.onVideoStarted();
        listener.onVideoCompleted("reward", false);
        listener.onHide();
        fetchVideo();
    }

    public static void changeActivity(Activity activity) {
    }
}
