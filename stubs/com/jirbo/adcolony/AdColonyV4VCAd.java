/* Stand-in for the AdColony SDK's rewarded video in the configured zone: it plays to its end. */
package com.jirbo.adcolony;

import android.util.Log;

public class AdColonyV4VCAd {

    public boolean isReady() {
        return AdColony.videoReady;
    }

    public void show() {
        AdColony.videoReady = false;
        Log.i("AdColony", "rewarded video played: " + AdColony.zoneId);
        for (AdColonyV4VCListener listener : AdColony.listeners) {
            listener.onAdColonyV4VCReward(new AdColonyV4VCReward(true));
        }
        AdColony.fetchVideo();
    }
}
