/*
 * Connects a Unity game to several ad networks. The Unity side drives it through ShowBanner,
 * ShowInterstitial and ShowVideo, and it answers through UnityPlayer.UnitySendMessage. Each Show
 * method takes a string of one-character provider codes and an index. Index 0 stores the string
 * and tries its first code. Whenever the chosen network has nothing ready, its helper calls back
 * with index -1, which moves on to the next code. The load methods create and request the ads up
 * front, LoadBanner builds the AdRequest that the AdMob interstitial reuses, and the lifecycle
 * methods pass activity events to the SDKs once isAdsLoaded is set.
 */
package com.fennoto.HiddenObjectLoveInParis;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;
import com.unity3d.player.UnityPlayer;

class AdHelper {

    private static AdHelper mInstance;
    /**
     * Activity used for every SDK call and resource lookup. getInstance overwrites it on each
     * call, so the latest activity passed in is the one in use.
     */
    private Activity mContext;

    /**
     * Set only by LoadAdColony. Until then the lifecycle methods forward nothing to the ad SDKs,
     * and the back button goes straight to the activity.
     */
    private boolean isAdsLoaded = false;

    //region Banner
    private LinearLayout llAdView;
    /**
     * Banner provider codes from the last ShowBanner call made with index 0: '1' is Facebook, '2'
     * is AdMob, and any other character is treated as Facebook.
     */
    private String adsProvidersListBanner = "";
    /**
     * Position in adsProvidersListBanner being tried now; each fallback moves it forward by one.
     */
    private int currentProviderBanner = 0;

    //FacebookBanner
    private com.facebook.ads.AdView facebookAdView;
    /**
     * True after the Facebook banner's latest load succeeded and false after an error.
     * ShowFacebookBanner attaches the view only while this is true.
     */
    private boolean fbLoaded = false;

    //AdMob Banner
    private AdView adMobAdView;
    /**
     * Same meaning for the AdMob banner, checked by ShowAdMobBanner.
     */
    private boolean adMobLoaded = false;

    /**
     * Latches after the first successful banner load from either network, so Unity is told to show
     * the banner at most once for the life of this instance.
     */
    private boolean bannerShown = false;
    /**
     * Cleared by HideBanner and set again by CanShowBanner. The load callbacks and ShowBanner
     * check it before showing anything.
     */
    private boolean canShowBanner = true;
    //--- endregion Banner

    //region Interstitial
    //Facebook Interstitial
    private com.facebook.ads.InterstitialAd facebookInterstitial;

    // AdMob Interstitial
    private InterstitialAd adMobInterstitial;
    /**
     * Built in LoadBanner and reused by every AdMob interstitial load, so LoadBanner has to run
     * before LoadInterstitials for those loads to have a request.
     */
    private AdRequest adRequest;
    //--- endregion Interstitial

    //region Chartboost
    private ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {
        @Override
        public boolean shouldRequestInterstitial(String location) {
            return true;
        }

        @Override
        public boolean shouldDisplayInterstitial(String location) {
            return true;
        }

        @Override
        public void didDisplayInterstitial(String location) {
        }

        @Override
        public void didCacheInterstitial(String location) {
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
        }

        @Override
        public void didDismissInterstitial(String location) {

        }

        @Override
        public void didCloseInterstitial(String location) {

        }

        @Override
        public void didClickInterstitial(String location) {

        }

        // Caches the two interstitial locations and the rewarded video as soon as the SDK is
        // ready, so the first ShowChartboost or WatchChartboostVideo call can find them already
        // loaded.
        @Override
        public void didInitialize() {
            Chartboost.cacheInterstitial("Quit");
            Chartboost.cacheInterstitial("Default");
            Chartboost.cacheRewardedVideo("RewardVideo");
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {

            // Only the RewardVideo location reports a reward: Unity's RewardVideoManager object
            // receives RewardVideoCompleted with "true".
            if ("RewardVideo".equals(location)) {
                // UnsatisfiedLinkError is swallowed so the callback does not crash when the native
                // Unity bridge cannot be linked.
                try {
                    UnityPlayer.UnitySendMessage("RewardVideoManager", "RewardVideoCompleted", "true");
                } catch (UnsatisfiedLinkError exc) {
                }
            }
        }
    };
    //--- endregion Chartboost


    //region Videocall
    //AdColony
    private AdColonyV4VCAd adColonyV4VCAd;
    //--- endregion Videocall

    private AdHelper(Activity activity) {
        this.mContext = activity;
    }

    /**
     * Synchronized so that two threads cannot each create an instance. Every later call rebinds
     * the activity and returns the same object.
     */
    static synchronized AdHelper getInstance(Activity activity) {
        if (mInstance == null) {
            mInstance = new AdHelper(activity);
        }

        mInstance.mContext = activity;

        return mInstance;
    }

    /**
     * Empties the container, then creates and requests both an AdMob smart banner and a Facebook
     * banner. Neither view is attached here; the load callbacks only tell Unity to call
     * ShowBanner.
     */
    void LoadBanner(ViewGroup llXMLAdView) {
        if (llXMLAdView != null) {
            llXMLAdView.removeAllViews();

            DisplayMetrics dm = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);

            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            int dens = dm.densityDpi;
            // Pixels divided by dots per inch give the physical inches of each side, and the
            // diagonal follows from Pythagoras. For example, 1080x1920 at 480 dpi is 2.25 by 4
            // inches, about 4.6 inches diagonal.
            double wi = (double) screenWidth / dens;
            double hi = (double) screenHeight / dens;
            double screenInches = Math.sqrt(Math.pow(wi, 2) + Math.pow(hi, 2));

            //ADMOB BANNER
            adMobAdView = new AdView(mContext);
            adMobAdView.setAdUnitId(mContext.getString(R.string.banner_ad_unit_id));
            adMobAdView.setAdSize(AdSize.SMART_BANNER);
            adRequest = new AdRequest.Builder().build();
            adMobAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    adMobLoaded = true;

                    // Whichever of the two networks loads first triggers Unity's
                    // BannerAndInterstitial.ShowBanner, unless banners are hidden or that message
                    // was already sent.
                    if (canShowBanner) {
                        if (!bannerShown) {
                            UnityPlayer.UnitySendMessage("BannerAndInterstitial", "ShowBanner", "");
                            bannerShown = true;
                        }
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);

                    adMobLoaded = false;
                }
            });
            adMobAdView.loadAd(adRequest);

            //FACEBOOK BANNER
            if (screenInches > 6) {
                facebookAdView = new com.facebook.ads.AdView(mContext, mContext.getString(R.string.facebook_banner_id), com.facebook.ads.AdSize.BANNER_HEIGHT_90); //TABLET
            } else {
                facebookAdView = new com.facebook.ads.AdView(mContext, mContext.getString(R.string.facebook_banner_id), com.facebook.ads.AdSize.BANNER_HEIGHT_50); //PHONE
            }

            facebookAdView.setAdListener(new AbstractAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    super.onError(ad, adError);
                    fbLoaded = false;
                    Log.e("logic", facebookAdView.getContext().getClass().getSimpleName() + "- Facebook - onError() - " + adError.getErrorMessage() + " - " + adError.getErrorCode());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);
                    fbLoaded = true;

                    if (canShowBanner) {
                        if (!bannerShown) {
                            UnityPlayer.UnitySendMessage("BannerAndInterstitial", "ShowBanner", "");
                            bannerShown = true;

                        }
                    }
                }
            });
            facebookAdView.loadAd();
        }
    }

    /**
     * Re-enables banners after HideBanner. It attaches no view itself; the next ShowBanner call
     * does that.
     */
    public void CanShowBanner() {
        canShowBanner = true;
    }

    /**
     * Index 0 starts a new pass with the given container and provider list. Any other index
     * ignores both arguments and moves to the next code. With "21", AdMob is tried first. If it
     * has not loaded, ShowAdMobBanner calls back with -1, the index becomes 1 and Facebook is
     * tried. If that also fails, the index reaches 2 and nothing is shown.
     */
    public void ShowBanner(LinearLayout linearLayout, String advertisingProviders, int curProviderIndex) {
        if (curProviderIndex == 0) {
            llAdView = linearLayout;
            adsProvidersListBanner = advertisingProviders;

            currentProviderBanner = curProviderIndex;
        } else currentProviderBanner++;

        // Once the index passes the end of the list, the chain stops silently, and an empty list
        // shows nothing.
        if (currentProviderBanner < adsProvidersListBanner.length()) {
            switch (adsProvidersListBanner.charAt(currentProviderBanner)) {
                case '1':
                    if (canShowBanner) ShowFacebookBanner(llAdView);
                    break;
                case '2':
                    if (canShowBanner) ShowAdMobBanner(llAdView);
                    break;
                default:
                    if (canShowBanner) ShowFacebookBanner(llAdView);
                    break;
            }
        }

    }

    /**
     * Attaches the Facebook view only when it has loaded; otherwise it falls through to the next
     * provider code.
     */
    void ShowFacebookBanner(ViewGroup llXMLAdView) {
        if (llXMLAdView != null && facebookAdView != null && fbLoaded) {
            llXMLAdView.removeAllViews();
            llXMLAdView.addView(facebookAdView);
        } else ShowBanner(null, "", -1);
    }

    void ShowAdMobBanner(ViewGroup llXMLAdView) {
        if (llXMLAdView != null && adMobAdView != null && adMobLoaded) {
            llXMLAdView.removeAllViews();
            llXMLAdView.addView(adMobAdView);
        } else ShowBanner(null, "", -1);
    }

    /**
     * Empties the given container and blocks further banner display until CanShowBanner is called.
     */
    void HideBanner(ViewGroup llHideAdView) {
        llHideAdView.removeAllViews();
        canShowBanner = false;
    }

    //endregion Banner

    //region Interstitial

    private String adsProvidersListInterstitial = "";
    /**
     * Same provider-list and index scheme as the banner fields, used by ShowInterstitial.
     */
    private int currentProviderInterstitial = 0;

    /**
     * Requests one AdMob and one Facebook interstitial. Each listener requests a fresh ad after
     * its ad is closed, so the next show has something loaded.
     */
    void LoadInterstitials() {
        //ADMOB INTERSTITIAL
        adMobInterstitial = new InterstitialAd(mContext);
        adMobInterstitial.setAdUnitId(mContext.getString(R.string.interstitial_ad_unit_id));

        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                //Load new interstitial after closed
                adMobInterstitial.loadAd(adRequest);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        adMobInterstitial.loadAd(adRequest);

        //FACEBOOK INTERSTITIAL
        facebookInterstitial = new com.facebook.ads.InterstitialAd(mContext, mContext.getString(R.string.facebook_interstitial_id));
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                //Load new interstitial after closed
                facebookInterstitial.loadAd();

            }

            // After a Facebook error, a new AdMob interstitial object replaces the current one and
            // is requested again, with the same reload-on-close listener.
            @Override
            public void onError(Ad ad, AdError adError) {
                //ADMOB INTERSTITIAL
                adMobInterstitial = new InterstitialAd(mContext);
                adMobInterstitial.setAdUnitId(mContext.getString(R.string.interstitial_ad_unit_id));

                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        //Load new interstitial after closed
                        adMobInterstitial.loadAd(adRequest);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                });

                adMobInterstitial.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
        facebookInterstitial.loadAd();
    }

    /**
     * Codes are '1' Facebook, '2' AdMob, '3' the Chartboost Quit location and '4' the Chartboost
     * Default location; anything else means Facebook. A provider with no ad ready calls back with
     * -1 to try the next code. After the last code nothing is shown and no result is sent to
     * Unity.
     */
    public void ShowInterstitial(String advertisingProviders, int curProviderIndex) {
        if (curProviderIndex == 0) {
            adsProvidersListInterstitial = advertisingProviders;
            currentProviderInterstitial = curProviderIndex;
        } else currentProviderInterstitial++;

        if (currentProviderInterstitial < adsProvidersListInterstitial.length()) {
            switch (adsProvidersListInterstitial.charAt(currentProviderInterstitial)) {
                case '1':
                    ShowFacebookInterstitial();
                    break;
                case '2':
                    ShowAdMobInterstitial();
                    break;
                case '3':
                    //Quit
                    ShowChartboost(1);
                    break;
                case '4':
                    //Default
                    ShowChartboost(2);
                    break;
                default:
                    //Facebook
                    ShowFacebookInterstitial();
                    break;
            }
        }
    }

    void ShowFacebookInterstitial() {
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
        } else ShowInterstitial("", -1);
    }

    void ShowAdMobInterstitial() {
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        } else ShowInterstitial("", -1);
    }

    /**
     * Starts Chartboost with the app id and signature from resources and installs the delegate
     * above, whose didInitialize caches the locations.
     */
    void LoadChartboost() {
        Chartboost.startWithAppId(mContext, mContext.getString(R.string.chartboost_id), mContext.getString(R.string.chartboost_signature));
        Chartboost.setDelegate(chartboostDelegate);
        Chartboost.onCreate(mContext);
    }

    /**
     * 1 selects the Quit location and 2 the Default location; any other value does nothing. A
     * location that is not cached is requested for next time, and the chain moves on to the next
     * interstitial provider.
     */
    void ShowChartboost(int typeOfInterstitial) {
        if (typeOfInterstitial == 1) {
            if (Chartboost.hasInterstitial("Quit")) Chartboost.showInterstitial("Quit");
            else {
                Chartboost.cacheInterstitial("Quit");
                ShowInterstitial("", -1);
            }
        } else if (typeOfInterstitial == 2) {
            if (Chartboost.hasInterstitial("Default")) Chartboost.showInterstitial("Default");
            else {
                Chartboost.cacheInterstitial("Default");
                ShowInterstitial("", -1);
            }
        }
    }
    //endregion

    //region Videos

    private String adsProvidersListVideo = "";
    /**
     * Same provider-list and index scheme, used by ShowVideo.
     */
    private int currentProviderVideo = 0;

    /**
     * Initialises Unity Ads with the id from resources. A failed fetch falls back to configuring
     * AdColony.
     */
    void LoadUnityAds() {
        IUnityAdsListener unityAdsListener = new IUnityAdsListener() {
            @Override
            public void onHide() {
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onVideoStarted() {
            }

            @Override
            public void onVideoCompleted(String rewardItemKey, boolean skipped) {
                try {
                    UnityPlayer.UnitySendMessage("RewardVideoManager", "RewardVideoCompleted", "true");
                } catch (UnsatisfiedLinkError exc) {
                }
            }

            @Override
            public void onFetchCompleted() {
            }

            @Override
            public void onFetchFailed() {
                LoadAdColony();
            }
        };

        UnityAds.init(mContext, mContext.getString(R.string.unity_ads_id), unityAdsListener);
    }

    /**
     * Configures AdColony with its app and zone ids and registers a reward listener. It is the
     * only place isAdsLoaded becomes true.
     */
    void LoadAdColony() {
        AdColonyV4VCListener adColonyV4VCListener = new AdColonyV4VCListener() {
            @Override
            public void onAdColonyV4VCReward(final AdColonyV4VCReward adColonyV4VCReward) {
                // Only a successful reward is reported to Unity; a failed one sends nothing.
                if (adColonyV4VCReward.success()) {
                    // Reward granted logic here!
                    try {
                        UnityPlayer.UnitySendMessage("RewardVideoManager", "RewardVideoCompleted", "true");
                    } catch (UnsatisfiedLinkError exc) {
                    }
                }
            }
        };

        AdColony.configure(mContext, "version:2.0,store:google", mContext.getString(R.string.ad_colony_app_id), mContext.getString(R.string.ad_colony_zone_id));
        AdColony.addV4VCListener(adColonyV4VCListener);

        isAdsLoaded = true;
    }

    /**
     * Codes are '2' Unity Ads, '3' AdColony and '4' the Chartboost rewarded video. An unknown code
     * ends the pass with no message. When every code has been tried without a video, or the list
     * is empty, Unity receives RewardVideoCompleted with "false". With "23", a Unity Ads miss
     * moves on to AdColony, and an AdColony miss takes the index to 2 and sends "false".
     */
    public void ShowVideo(String advertisingProviders, int curProviderIndex) {
        if (curProviderIndex == 0) {
            adsProvidersListVideo = advertisingProviders;
            currentProviderVideo = curProviderIndex;
        } else currentProviderVideo++;

        if (currentProviderVideo < adsProvidersListVideo.length()) {
            switch (adsProvidersListVideo.charAt(currentProviderVideo)) {
                case '2':
                    WatchUnityAdsVideo();
                    break;
                case '3':
                    WatchAdColonyVideo();
                    break;
                case '4':
                    WatchChartboostVideo();
                    break;
                default:
                    break;
            }
        } else
            UnityPlayer.UnitySendMessage("RewardVideoManager", "RewardVideoCompleted", "false");
    }

    void WatchUnityAdsVideo() {
        if (UnityAds.canShow()) UnityAds.show();
        else ShowVideo("", -1);
    }

    void WatchAdColonyVideo() {
        // A new AdColony video object is made on each attempt and is shown only if it reports
        // ready.
        adColonyV4VCAd = new AdColonyV4VCAd();
        if (adColonyV4VCAd.isReady()) adColonyV4VCAd.show();
        else ShowVideo("", -1);
    }

    /**
     * A rewarded video that is not cached is requested for later, and the chain moves to the next
     * video code.
     */
    void WatchChartboostVideo() {
        if (Chartboost.hasRewardedVideo("RewardVideo")) Chartboost.showRewardedVideo("RewardVideo");
        else {
            Chartboost.cacheRewardedVideo("RewardVideo");
            ShowVideo("", -1);
        }
    }
    //endregion

    //region Other
    void onStart() {
        Chartboost.onStart(mContext);
    }

    void onStop() {
        Chartboost.onStop(mContext);
    }

    /**
     * Releases Chartboost and the AdMob banner only once isAdsLoaded is set.
     */
    void onDestroy() {
        if (isAdsLoaded) {
            Chartboost.onDestroy(mContext);
            if (adMobAdView != null) adMobAdView.destroy();
        }
    }

    void onPause() {
        if (isAdsLoaded) {
            AdColony.pause();
            Chartboost.onPause(mContext);
            adMobAdView.pause();
        }
    }

    void onResumeBeforeSuper() {
    }

    void onResume() {
        if (isAdsLoaded) {
            UnityAds.changeActivity(mContext);
            AdColony.resume(mContext);
            Chartboost.onResume(mContext);
            adMobAdView.resume();
        }
    }

    /**
     * Chartboost.onBackPressed returns true when it handled the press itself, such as by closing
     * its ad. Only otherwise does the activity's own back handling run.
     */
    void onBackPressed() {
        if (isAdsLoaded) {
            if (!Chartboost.onBackPressed()) mContext.onBackPressed();
        } else mContext.onBackPressed();
    }
    //endregion
}
