/* Stand-in for the AppLovin MAX SDK, an ad service not rebuilt here: called members only. */
package com.applovin.mediation;

import android.app.Activity;

public class MaxInterstitialAd extends FullscreenAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        listen(listener);
    }
}
