package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's banner sizes. */
public enum AdSize {
    SMART_BANNER
}
