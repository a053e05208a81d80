/* Stand-in for the AppLovin MAX SDK, an ad service not rebuilt here: called members only. */
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AdService;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Gives an empty view; the real loader fills it with the ad's assets.
     */
    public void loadAd() {
        AdService.load(adUnitId, ad -> listener.onNativeAdLoaded(new MaxNativeAdView(context), ad), listener::onNativeAdLoadFailed);
    }

    /** The stand-in's ads hold nothing to release. */
    public void destroy(MaxAd ad) {
    }
}
