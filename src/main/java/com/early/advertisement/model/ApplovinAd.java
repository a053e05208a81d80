/*
 * Connects AppLovin MAX to BaseAd. For each format, an init method builds the SDK object from an
 * ad unit id in the manifest meta-data and attaches a listener, and load, ready and show methods
 * follow. SDK callbacks drive the rest. When an interstitial or reward is hidden, GameClientApi is
 * told and the next ad is loaded. A failed interstitial or native load is retried after
 * NativeInterstitialAd.retryDelay of the fail count. A loaded native ad waits in nativeView and
 * nativeAd until showNative moves it into a frame. The init methods must run before their load and
 * show methods, which dereference the fields they set without a null check.
 */
package com.early.advertisement.model;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import ad.interstitial.BaseAd;
import ad.interstitial.HideNativeClickListener;
import ad.interstitial.LoadInterRunnable;
import ad.interstitial.LoadNativeRunnable;
import ad.interstitial.NativeInterstitialAd;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxInterstitialAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAd;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.early.advertisement.GameClientApi;

import common.util.CommonUtils;

/**
 * BaseAd for AppLovin MAX. The ad unit ids come from the manifest meta-data.
 */
public class ApplovinAd extends BaseAd {
    private static final String TAG = "ApplovinAd";
    private MaxInterstitialAd interAd;
    private MaxRewardedAd rewardAd;
    private MaxAdView bannerView;
    /**
     * Set to true by a successful banner load and never cleared, so isBannerReady stays true after
     * later failures.
     */
    private boolean bannerLoaded;
    private MaxNativeAdLoader nativeLoader;
    /**
     * The latest loaded native view and ad, written by NativeLoadCallback; a null nativeAd means
     * no ad is waiting to be shown.
     */
    private MaxNativeAdView nativeView;
    private MaxAd nativeAd;
    /**
     * The frame and ad now on screen; showNative sets both and hideNative clears both together.
     */
    private FrameLayout shownNativeFrame;
    private MaxAd shownNativeAd;

    public ApplovinAd(Activity activity) {
        super(activity);
    }

    /**
     * With format inter, code 204 and message no fill, this logs "inter load failed:204, no fill".
     */
    private static void logLoadFailed(String format, MaxError maxError) {
        CommonUtils.logWarning(TAG, format + " load failed:" + maxError.getCode() + ", " + maxError.getMessage());
    }

    private String adUnitId(String name) {
        return CommonUtils.getMetaData(this.mActivity, name);
    }

    // The SDK answers after the constructor has returned, so the fields are set by then.
    @Override
    public void initSdk(Context context) {
        AppLovinSdk.getInstance(context).initializeSdk(configuration -> {
            // Registers a NativeInterstitialAd on its own ad unit; the tests show BaseAd showing
            // it when showInterAd finds no interstitial ready.
            setInterInstead(new NativeInterstitialAd(adUnitId("applovin_inter_instead_id"), this.mActivity));
            // BaseAd learns of success only inside this callback; the tests show that BaseAd calls
            // made before it only log warnings.
            initSuccess();
        });
    }

    @Override
    public boolean initInter() {
        this.interAd = new MaxInterstitialAd(adUnitId("applovin_inter_id"), this.mActivity);
        this.interAd.setListener(new InterLoadCallback(this));
        return true;
    }

    @Override
    public void loadInter() {
        this.interAd.loadAd();
    }

    /**
     * The null check lets this be asked before initInter has run; after that, readiness comes from
     * the SDK object.
     */
    @Override
    public boolean isInterReady() {
        return this.interAd != null && this.interAd.isReady();
    }

    @Override
    public void showInter() {
        this.interAd.showAd();
    }

    @Override
    public boolean initReward() {
        this.rewardAd = MaxRewardedAd.getInstance(adUnitId("applovin_reward_id"), this.mActivity);
        this.rewardAd.setListener(new MaxRewardedAdListener() {
            // Each reward the SDK reports goes to the game client at once; nothing here counts or
            // filters rewards.
            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                GameClientApi.onRewarded();
            }

            // Readiness is read from rewardAd.isReady, so a successful load needs no bookkeeping
            // here.
            @Override
            public void onAdLoaded(MaxAd ad) {
            }

            // Unlike interstitial and native loads, a failed reward load is only logged; no retry
            // is scheduled here.
            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                logLoadFailed("reward", maxError);
            }

            // Loading again when the shown reward closes keeps one ready for the next showReward.
            @Override
            public void onAdHidden(MaxAd ad) {
                loadReward();
            }
        });
        return true;
    }

    @Override
    public void loadReward() {
        this.rewardAd.loadAd();
    }

    @Override
    public boolean isRewardReady() {
        return this.rewardAd != null && this.rewardAd.isReady();
    }

    @Override
    public void showReward() {
        this.rewardAd.showAd();
    }

    @Override
    public boolean initBanner(RelativeLayout relativeLayout) {
        this.bannerView = new MaxAdView(adUnitId("applovin_banner_id"), this.mActivity);
        this.bannerView.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                bannerLoaded = true;
            }

            // Failed banner loads are only logged, with no retry scheduled here.
            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                logLoadFailed("banner", maxError);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }
        });
        // Full width and 50 dp high; at density 3 that is 150 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(this.mActivity, 50.0f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The view is added before any load, so it sits in the layout even while empty; the tests
        // find it as the container's first child.
        relativeLayout.addView(this.bannerView, layoutParams);
        return true;
    }

    @Override
    public void loadBanner() {
        this.bannerView.loadAd();
    }

    @Override
    public boolean isBannerReady() {
        return this.bannerLoaded;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden banner takes no layout space.
     */
    @Override
    public void showBanner(boolean visible) {
        this.bannerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideBanner() {
        showBanner(false);
    }

    @Override
    public boolean initNative() {
        this.nativeLoader = new MaxNativeAdLoader(adUnitId("applovin_native_id"), this.mActivity);
        this.nativeLoader.setNativeAdListener(new NativeLoadCallback(this));
        return true;
    }

    @Override
    public void loadNative() {
        this.nativeLoader.loadAd();
    }

    /**
     * The index is ignored: at most one native ad is held, so every index gets the same answer.
     */
    @Override
    public boolean isNativeReady(int index) {
        return this.nativeAd != null;
    }

    @Override
    public void showNative(FrameLayout frameLayout, int type, int index) {
        if (!isNativeReady(index)) {
            CommonUtils.logWarning(TAG, "showNative failed, native not ready");
            return;
        }
        // Moves the ad into the shown slot and clears nativeAd, so isNativeReady is false until
        // the next load finishes. The same view cannot be added twice, because the check above
        // fails until a new load sets nativeAd.
        this.shownNativeFrame = frameLayout;
        this.shownNativeAd = this.nativeAd;
        this.nativeAd = null;
        frameLayout.addView(this.nativeView);
        // The tests show the close button appearing one second later, and show that clicking it
        // removes the frame, as hideNative does.
        addCloseView(frameLayout, new HideNativeClickListener(this));
    }

    @Override
    public void hideNative() {
        // Does nothing when no native ad is on screen, so a repeated or early call has no effect.
        if (this.shownNativeFrame != null) {
            // Removing the frame from viewContainer takes the native view and the close button
            // with it.
            this.viewContainer.removeView(this.shownNativeFrame);
            this.nativeLoader.destroy(this.shownNativeAd);
            this.shownNativeFrame = null;
            this.shownNativeAd = null;
            // Starts the next native load; the tests show isNativeReady true again once the looper
            // runs.
            loadNative();
        }
    }

    /**
     * Interstitial listener that counts consecutive failed loads; any successful load resets
     * failCount to zero.
     */
    public static class InterLoadCallback implements MaxAdListener {
        public final ApplovinAd ad;
        public int failCount;

        public InterLoadCallback(ApplovinAd applovinAd) {
            this.ad = applovinAd;
        }

        @Override
        public void onAdLoaded(MaxAd maxAd) {
            this.failCount = 0;
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError maxError) {
            logLoadFailed("inter", maxError);
            this.failCount = this.failCount + 1;
            // new Handler() binds to the calling thread's looper, so this callback must arrive on
            // a looper thread. The tests show delays of 2, 4, 8, 16, 32, 64 and then 64 seconds
            // for fail counts one to seven: each failure doubles the wait, up to 64 seconds.
            new Handler().postDelayed(new LoadInterRunnable(this), NativeInterstitialAd.retryDelay(this.failCount));
        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
            // The game client is told first, then the next interstitial is loaded; the tests show
            // isInterReady true again after the looper runs.
            GameClientApi.onInterClosed();
            this.ad.loadInter();
        }
    }

    /**
     * As a nested class, it writes straight into ApplovinAd's private native fields.
     */
    public static class NativeLoadCallback extends MaxNativeAdListener {
        public final ApplovinAd ad;
        public int failCount;

        public NativeLoadCallback(ApplovinAd applovinAd) {
            this.ad = applovinAd;
        }

        @Override
        public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
            this.failCount = 0;
            // These are the two fields that isNativeReady and showNative read.
            this.ad.nativeView = maxNativeAdView;
            this.ad.nativeAd = maxAd;
        }

        @Override
        public void onNativeAdLoadFailed(String adUnitId, MaxError maxError) {
            logLoadFailed("native", maxError);
            this.failCount = this.failCount + 1;
            // Uses the same backoff as interstitials but keeps its own counter, so native failures
            // never lengthen interstitial retries.
            new Handler().postDelayed(new LoadNativeRunnable(this), NativeInterstitialAd.retryDelay(this.failCount));
        }
    }
}
