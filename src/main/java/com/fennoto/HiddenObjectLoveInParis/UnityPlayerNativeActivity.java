/*
 * Hosts the Unity player as the whole content view, lays a full-width banner strip along its
 * bottom edge, and passes each lifecycle callback on to the AdHelper that getInstance returns.
 * onCreate must run before anything else here, because every later callback and public method uses
 * the adHelper and llAdView it sets. The public ad methods run their work on the UI thread, so the
 * game can call them from any thread.
 */
package com.fennoto.HiddenObjectLoveInParis;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.unity3d.player.UnityPlayer;

/**
 * Shows the Unity player with the banner container over it, loads the ads through AdHelper and
 * forwards the lifecycle to both. The game's scripts call the public methods below.
 */
public class UnityPlayerNativeActivity extends Activity {

    protected UnityPlayer mUnityPlayer;
    /**
     * A child of the player, so any view placed in it draws over the game; the same strip is
     * handed to AdHelper for every banner call.
     */
    private LinearLayout llAdView;
    private AdHelper adHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        llAdView = new LinearLayout(this);
        // These params keep the strip full width, only as tall as its content, and pinned to the
        // bottom of the player.
        mUnityPlayer.addView(llAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        adHelper = AdHelper.getInstance(this);
        adHelper.LoadBanner(llAdView);
        adHelper.LoadInterstitials();
        adHelper.LoadChartboost();
        adHelper.LoadUnityAds();
        adHelper.LoadAdColony();
    }

    @Override
    protected void onStart() {
        super.onStart();
        adHelper.onStart();
    }

    @Override
    protected void onStop() {
        // On the way down AdHelper is told before the framework, the reverse of onStart, where
        // super runs first.
        adHelper.onStop();
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        adHelper.onPause();
    }

    @Override
    protected void onResume() {
        // AdHelper gets one call before super.onResume and a second one after the player has
        // resumed.
        adHelper.onResumeBeforeSuper();
        super.onResume();
        mUnityPlayer.resume();
        adHelper.onResume();
    }

    @Override
    protected void onDestroy() {
        adHelper.onDestroy();
        mUnityPlayer.quit();
        super.onDestroy();
    }

    // AdHelper.onBackPressed calls this activity's onBackPressed when no ad takes the key.
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true keeps the base class from handling the back key, so the activity only
        // goes back through the call named above.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            adHelper.onBackPressed();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * runOnUiThread runs the body at once when already on the UI thread and posts it otherwise, so
     * this method may return before AdHelper has acted; the provider string is passed on
     * unchanged.
     */
    public void ShowBanner(final String advertisingProviders) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adHelper.ShowBanner(llAdView, advertisingProviders, 0);
            }
        });
    }

    public void HideBanner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adHelper.HideBanner(llAdView);
            }
        });
    }

    public void CanShowBanner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adHelper.CanShowBanner();
            }
        });
    }

    public void ShowInterstitial(final String advertisingProviders) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adHelper.ShowInterstitial(advertisingProviders, 0);
            }
        });
    }

    public void ShowVideo(final String advertisingProviders) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adHelper.ShowVideo(advertisingProviders, 0);
            }
        });
    }
}
