/* Stand-in for the AdMob SDK's ad listener: the callbacks the stand-in AdView and InterstitialAd make. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
