/*
 * Robolectric tests of the ad calls that the game's scripts make on UnityPlayerActivity. Results
 * are read from the views in the banner strip and from the messages logged under each provider's
 * tag and under Unity. Each test starts from a new AdHelper and a freshly set-up activity. Work
 * posted to the main looper only runs when a test idles it, so whether a call comes before or
 * after idle() decides which providers are ready.
 */
package com.fennoto.HiddenObjectLoveInParis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    private UnityPlayerActivity activity;
    private LinearLayout banner;

    // AdHelper lives as long as the process: each test starts it anew, as a new process would.
    private AdHelper newAdHelper() throws Exception {
        // Clears the static field so getInstance builds a new helper; renaming the field makes
        // this throw NoSuchFieldException.
        Field instance = AdHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        return AdHelper.getInstance(activity);
    }

    @Before
    public void launch() throws Exception {
        newAdHelper();
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // This relies on the player being the content's first child and the strip being the
        // player's first child; another view order breaks these casts.
        UnityPlayer player = (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        banner = (LinearLayout) player.getChildAt(0);
    }

    /** What was logged under the tag since the log was last read or cleared. */
    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        // clear() empties the log for every tag, so reading one tag also discards anything unread
        // under the others.
        ShadowLog.clear();
        return messages;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsThePlayerAndTellsUnityOnceThatABannerIsReady() {
        assertEquals(0, banner.getChildCount());
        idle();
        // Exactly one message, and only after the looper has run.
        assertEquals(Collections.singletonList("BannerAndInterstitial.ShowBanner()"), logged("Unity"));
    }

    @Test
    public void bannerShowsTheFirstLoadedProviderUntilHidden() {
        activity.ShowBanner("21");
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        // "1" puts Facebook's view in place of AdMob's, and "21" above gave AdMob's.
        activity.ShowBanner("1");
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
        activity.HideBanner();
        assertEquals(0, banner.getChildCount());
        activity.ShowBanner("2");
        // Once hidden, showing has no effect until CanShowBanner is called.
        assertEquals(0, banner.getChildCount());
        activity.CanShowBanner();
        activity.ShowBanner("2");
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void bannerHandsOverUntilTheListRunsOutAndHiddenBannersStayHidden() throws Exception {
        // A separate helper that loads into the same strip, so the order of its loads can be
        // traced alone.
        AdHelper adHelper = newAdHelper();
        adHelper.LoadBanner(banner);
        adHelper.ShowBanner(banner, "21", 0);
        assertEquals(0, banner.getChildCount());
        ShadowLog.clear();
        // AdMob's banner was asked for first: it has loaded when Unity hears of it, Facebook's not yet.
        for (int task = 0; task < 10 && logged("Unity").isEmpty(); task++) {
            // Runs queued tasks one at a time, at most ten, until Unity hears of a banner; each
            // check through logged() also clears the log.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Facebook comes first in "12" but has not loaded yet, so AdMob's view is shown.
        adHelper.ShowBanner(banner, "12", 0);
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        adHelper = newAdHelper();
        adHelper.LoadBanner(banner);
        // Hiding before any load has finished means Unity is never told that a banner is ready.
        adHelper.HideBanner(banner);
        ShadowLog.clear();
        idle();
        assertTrue(logged("Unity").isEmpty());
    }

    @Test
    public void interstitialShowsTheProviderOfEachCode() {
        // Drops what the launch logged.
        ShadowLog.clear();
        activity.ShowInterstitial("1");
        assertEquals(1, logged("Facebook").size());
        activity.ShowInterstitial("2");
        assertEquals(1, logged("AdMob").size());
        activity.ShowInterstitial("3");
        assertEquals(Collections.singletonList("interstitial shown: Quit"), logged("Chartboost"));
        activity.ShowInterstitial("4");
        // Code 3 shows Chartboost's Quit location and code 4 its Default location.
        assertEquals(Collections.singletonList("interstitial shown: Default"), logged("Chartboost"));
    }

    @Test
    public void interstitialHandsOverWhileTheUsedOneLoadsAgain() {
        ShadowLog.clear();
        activity.ShowInterstitial("12");
        assertEquals(1, logged("Facebook").size());
        // The first call used Facebook's interstitial, so the same list now falls through to
        // AdMob.
        activity.ShowInterstitial("12");
        assertEquals(1, logged("AdMob").size());
        activity.ShowInterstitial("3");
        assertEquals(Collections.singletonList("interstitial shown: Quit"), logged("Chartboost"));
        activity.ShowInterstitial("34"); // Quit was used up
        assertEquals(Collections.singletonList("interstitial shown: Default"), logged("Chartboost"));
        // Idling lets the used interstitials load again, so Facebook is first once more.
        idle();
        activity.ShowInterstitial("12");
        assertEquals(1, logged("Facebook").size());
    }

    @Test
    public void videoPlayedToItsEndRewardsThePlayer() {
        for (String provider : new String[]{"2", "3", "4"}) {
            ShadowLog.clear();
            activity.ShowVideo(provider);
            // A set, so repeated messages count once; the provider code is the failure message.
            assertEquals(provider, Collections.singleton("RewardVideoManager.RewardVideoCompleted(true)"),
                    new java.util.HashSet<String>(logged("Unity")));
        }
    }

    @Test
    public void videoHandsOverAndTellsUnityWhenNoneIsReady() {
        activity.ShowVideo("2");
        ShadowLog.clear();
        // The first call above used Unity Ads' video (code 2), so this call goes to AdColony (code
        // 3).
        activity.ShowVideo("23"); // Unity Ads is fetching its next video
        assertEquals(1, logged("AdColony").size());
        activity.ShowVideo("23");
        // Both providers are now used, so Unity gets false. Code 5 then logs nothing under Unity.
        assertEquals(Collections.singletonList("RewardVideoManager.RewardVideoCompleted(false)"), logged("Unity"));
        activity.ShowVideo("5");
        assertTrue(logged("Unity").isEmpty());
    }

    @Test
    public void backKeyClosesAChartboostInterstitialBeforeTheActivity() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        activity.ShowInterstitial("3");
        // The first back only closes the Chartboost interstitial, and the second one finishes the
        // activity.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
