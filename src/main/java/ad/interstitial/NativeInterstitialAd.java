/*
 * Substitute interstitial built from an AppLovin MAX native ad. The constructor adds a full-screen
 * FrameLayout to the activity content and starts the first load at once, with this object as the
 * loader's listener. A successful load sets ready and stores the view and ad, which
 * BaseAd.showInterAd then places into the container. A failed load schedules RetryLoadRunnable
 * with a growing delay. ready is the shared flag: set here, cleared by showInterAd, and checked by
 * the close and retry handlers before they load again.
 */
package ad.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import common.util.CommonUtils;

import java.util.concurrent.TimeUnit;

public class NativeInterstitialAd extends MaxNativeAdListener implements InterInsteadAd, MaxAdRevenueListener {
    public Activity activity;
    public MaxNativeAdView adView;
    public String adUnitId;
    public ViewGroup container;
    public int failCount;
    public MaxNativeAdLoader loader;
    public MaxAd maxAd;
    public boolean ready = false;

    public NativeInterstitialAd(String adUnitId, Activity activity) {
        Log.d("InterInstead", "ApplovinInterInstead: ");
        this.adUnitId = adUnitId;
        this.activity = activity;
        this.container = new FrameLayout(activity);
        activity.addContentView(this.container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Log.d("InterInstead", "init: ");
        this.loader = new MaxNativeAdLoader(this.adUnitId, this.activity);
        this.loader.setNativeAdListener(this);
        this.loader.loadAd();
    }

    /**
     * Also the backoff of ApplovinAd's load callbacks.
     */
    public static long retryDelay(int failCount) {
        // For failCount 1 the delay is 2^1 s = 2000 ms; for 3 it is 8000 ms; for 10, min(6,10) = 6
        // gives 64000 ms.
        return TimeUnit.SECONDS.toMillis((long) Math.pow(2.0d, Math.min(6, failCount)));
    }

    public boolean isReady() {
        Log.d("InterInstead", "isReady: " + this.ready);
        return this.ready;
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError maxError) {
        CommonUtils.logWarning("InterInstead", "onNativeAdLoadFailed:" + adUnitId + ", error:" + maxError.getCode() + ", errorMsg:" + maxError.getMessage());
        this.failCount = this.failCount + 1;
        // retry with exponential backoff, capped at 64 seconds
        new Handler().postDelayed(new RetryLoadRunnable(this), retryDelay(this.failCount));
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd ad) {
        // Resetting failCount makes the next run of failures start again at a 2-second delay.
        this.failCount = 0;
        this.ready = true;
        this.maxAd = ad;
        this.adView = maxNativeAdView;
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
    }
}
