/* Stand-in for the AppLovin MAX SDK, an ad service not rebuilt here: called members only. */
package com.applovin.mediation;

import com.applovin.sdk.AdService;

/** The stand-in's own base of its interstitial and rewarded ads: ready from a load until shown. */
abstract class FullscreenAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAd ad;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    void listen(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdService.load(adUnitId, loaded -> {
            ad = loaded;
            listener.onAdLoaded(loaded);
        }, listener::onAdLoadFailed);
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        MaxAd shown = ad;
        ad = null;
        AdService.post(() -> {
            beforeHidden(shown);
            listener.onAdHidden(shown);
        });
    }

    void beforeHidden(MaxAd shown) {
    }
}
