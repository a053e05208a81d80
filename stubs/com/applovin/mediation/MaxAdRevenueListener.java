/* Stand-in for the AppLovin MAX SDK, an ad service not rebuilt here: called members only. */
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
