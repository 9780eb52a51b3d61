/* Stand-in for the AdMob SDK's banner sizes. */
package com.google.android.gms.ads;

public enum AdSize {
    SMART_BANNER
}
