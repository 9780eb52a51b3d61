package com.facebook.ads;

/** Stand-in for the Audience Network SDK's banner listener. */
public abstract class AbstractAdListener {

    public void onError(Ad ad, AdError adError) {
    }

    public void onAdLoaded(Ad ad) {
    }
}
