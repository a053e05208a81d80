/* Stand-in for the AppLovin MAX SDK, an ad service not rebuilt here: called members only. */
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AdService;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Only reports the result; the real banner also renders and refreshes ads.
     */
    public void loadAd() {
        AdService.load(adUnitId, listener::onAdLoaded, listener::onAdLoadFailed);
    }
}
