/* Stand-in for the AppLovin MAX SDK, an ad service not rebuilt here: called members only. */
package com.applovin.mediation;

import android.app.Activity;

public class MaxRewardedAd extends FullscreenAd {
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
        listen(listener);
    }

    /**
     * Rewards every show; the real SDK rewards only completed views.
     */
    @Override
    void beforeHidden(MaxAd shown) {
        listener.onUserRewarded(shown, new MaxReward() {
        });
    }
}
