/*
 * Runs MainActivity under Robolectric and checks BaseAd's public calls end to end. Each test
 * builds the activity, then runs the paused main looper so the SDK's queued answers (init, loads,
 * hides) arrive. Results are read through readiness checks, the view tree and the log. Retry
 * timing is measured as the gap between the next scheduled looper task and the current uptime.
 * Order matters: any call made before the looper runs sees an SDK that has not answered yet.
 */
package com.hee.assembledcarcombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import ad.interstitial.BaseAd;
import ad.interstitial.NativeInterstitialAd;
import analytics.setup.AnalyticsInitializer;
import analytics.setup.TenjinConfig;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.early.advertisement.model.ApplovinAd;
import com.tenjin.android.TenjinSDK;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Parsed by showNativeAd into the frame's layout: the tests expect width 300, height 200,
     * leftMargin 10 and bottomMargin 20.
     */
    private static final String NATIVE_PARAMS = "{\"x\":10,\"y\":20,\"width\":300,\"height\":200}";
    /**
     * The paused looper runs posted tasks only on idle or idleFor, which lets the tests choose
     * when SDK answers arrive.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private MainActivity activity;
    private BaseAd ad;

    // The ad SDK's answers wait on the main looper until start() runs it.
    private void create() {
        activity = Robolectric.buildActivity(MainActivity.class).create().get();
        ad = activity.ad;
    }

    private void start() {
        create();
        // One idle runs the init answer and also the loads that answer posts, since tasks posted
        // during the idle that are already due run too.
        looper.idle();
    }

    private static boolean logged(String tag, String text) {
        // An empty text matches any message, so logged(tag, "") asks whether the tag logged
        // anything at all.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    private long nextDelay() {
        // The delay in milliseconds of the earliest pending task; right after a failure with a
        // 2-second retry, it gives 2000.
        return looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    private FrameLayout showNative() {
        ad.showNativeAd(NATIVE_PARAMS);
        // The shown frame is taken as the container's last child, so showNativeAd must add it
        // last.
        return (FrameLayout) ad.viewContainer.getChildAt(ad.viewContainer.getChildCount() - 1);
    }

    @Test
    public void startLoadsEveryFormatIntoTheActivity() {
        start();
        assertTrue(ad.isInterReadyAd());
        assertTrue(ad.isRewardReadyAd());
        assertTrue(ad.isNativeReady(0));
        assertTrue(ad.viewContainer.getChildAt(0) instanceof MaxAdView);
        // viewContainer is the very layout that MainActivity set as its content view.
        assertEquals(ad.viewContainer, ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void analyticsStoreTypeAndUmengFollowTheInstaller() {
        start();
        TenjinConfig config = TenjinConfig.ConfigHolder.instance;
        assertEquals("TENJINDEVKEY", config.apiKey);
        // With no installer recorded, Tenjin gets store type other and Umeng is started.
        assertEquals(TenjinSDK.AppStoreType.other, config.storeType);
        assertTrue(logged("UMConfigure", ""));

        ShadowLog.clear();
        // Robolectric's package manager lets the installer change after creation; analytics setup
        // is then run again by hand and must now skip Umeng.
        activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), "com.android.vending");
        AnalyticsInitializer.init(activity);
        assertEquals(TenjinSDK.AppStoreType.googleplay, config.storeType);
        assertFalse(logged("UMConfigure", ""));
    }

    @Test
    public void callsBeforeTheSdkAnswersOnlyWarn() {
        // Only create, with no idle: the SDK has not answered, so each of the four calls must log
        // one BaseAd warning and add no view.
        create();
        assertFalse(ad.isInterReadyAd());
        assertFalse(ad.isRewardReadyAd());
        ad.showInterAd();
        ad.showRewardAd();
        ad.showNativeAd(NATIVE_PARAMS);
        ad.hideNativeAd();
        assertEquals(4, ShadowLog.getLogsForTag("BaseAd").stream().filter(item -> item.type == Log.WARN).count());
        assertEquals(0, ad.viewContainer.getChildCount());
    }

    @Test
    public void interstitialTellsTheGameClientWhenHiddenAndLoadsTheNext() {
        start();
        // Showing clears readiness at once. The hide answer waits on the looper; idle runs it,
        // which tells the game client and posts the next load, which the same idle also runs.
        ad.showInterAd();
        assertFalse(ad.isInterReady());
        looper.idle();
        assertTrue(logged("GameClientApi", "onInterClosed"));
        assertTrue(ad.isInterReady());
    }

    private void showStandIn() {
        start();
        ad.showInterAd(); // shows the interstitial, so the next call finds none ready
        // This second call finds no interstitial ready, so BaseAd shows the native substitute
        // instead.
        ad.showInterAd();
    }

    @Test
    public void nativeAdStandsInForAnInterstitialOnce() {
        showStandIn();
        FrameLayout root = activity.findViewById(R.id.ll_root);
        assertTrue(root.getChildAt(0) instanceof MaxNativeAdView);
        // A third call finds neither ready, because the substitute was used and its reload has not
        // run, so BaseAd logs a warning.
        ad.showInterAd();
        assertTrue(logged("BaseAd", "instead ad is not ready too"));
    }

    @Test
    public void closingTheStandInEmptiesItTellsTheGameClientAndLoadsTheNext() {
        showStandIn();
        // Closing removes the substitute's root, reports an interstitial close to the game client
        // and starts its next load.
        activity.findViewById(R.id.iv_close).performClick();
        assertNull(activity.findViewById(R.id.ll_root));
        assertTrue(logged("GameClientApi", "onInterClosed"));
        looper.idle();
        // After the reload runs, the same pair of calls shows the substitute again.
        ad.showInterAd();
        ad.showInterAd();
        assertTrue(activity.findViewById(R.id.ll_root) != null);
    }

    /**
     * Fails seven times in a row, checking each retry delay and letting that time pass. Then one
     * success must reset the count, so the next failure waits 2 seconds again.
     */
    private void assertBackoff(Runnable fail, Runnable succeed) {
        for (long seconds : new long[] {2, 4, 8, 16, 32, 64, 64}) {
            fail.run();
            assertEquals(seconds * 1000, nextDelay());
            // Passing the delay runs the retry task, so it is no longer the next scheduled task at
            // the following check.
            looper.idleFor(Duration.ofSeconds(seconds));
        }
        succeed.run();
        fail.run();
        assertEquals(2000, nextDelay());
    }

    @Test
    public void failedLoadsRetryAfterABackoffThatASuccessResets() {
        start();
        // A no-fill error; the callbacks only log its code and message.
        MaxError error = new MaxError() {
            public int getCode() {
                return 204;
            }

            public String getMessage() {
                return "no fill";
            }
        };
        // Built and driven directly as a listener; the idle first lets the load started by its
        // construction finish.
        NativeInterstitialAd instead = new NativeInterstitialAd("inter-instead-unit", activity);
        looper.idle();
        assertBackoff(() -> instead.onNativeAdLoadFailed("", error), () -> instead.onNativeAdLoaded(null, null));
        // New callbacks start at failCount zero, separate from the ones initInter and initNative
        // attached.
        ApplovinAd.InterLoadCallback inter = new ApplovinAd.InterLoadCallback((ApplovinAd) ad);
        assertBackoff(() -> inter.onAdLoadFailed("", error), () -> inter.onAdLoaded(null));
        ApplovinAd.NativeLoadCallback nativeLoad = new ApplovinAd.NativeLoadCallback((ApplovinAd) ad);
        assertBackoff(() -> nativeLoad.onNativeAdLoadFailed("", error), () -> nativeLoad.onNativeAdLoaded(null, null));

        // Every load of an empty ad unit id fails: the retry loads again, and its failure doubles the delay.
        new NativeInterstitialAd("", activity);
        looper.idle();
        // The load with an empty unit id fails on idle and schedules a 2-second retry; running
        // that retry fails again and schedules 4 seconds.
        assertEquals(2000, nextDelay());
        looper.idleFor(Duration.ofSeconds(2));
        assertEquals(4000, nextDelay());
    }

    @Test
    public void rewardTellsTheGameClientAndLoadsTheNext() {
        start();
        ad.showRewardAd();
        // The first show consumed the reward, so this call makes BaseAd log "showReward failed".
        ad.showRewardAd();
        assertTrue(logged("BaseAd", "showReward failed"));
        // Idle delivers the reward and then the hide, which loads the next reward.
        looper.idle();
        assertTrue(logged("GameClientApi", "onRewarded"));
        assertTrue(ad.isRewardReadyAd());
    }

    @Test
    public void nativeAdShowsInAFrameAtTheGivenPlaceWithACloseButtonLater() {
        start();
        FrameLayout frame = showNative();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frame.getLayoutParams();
        assertEquals(300, params.width);
        assertEquals(200, params.height);
        // x becomes leftMargin and y becomes bottomMargin, so y counts up from the container's
        // bottom edge.
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.bottomMargin);
        assertTrue(frame.getChildAt(0) instanceof MaxNativeAdView);
        assertEquals(1, frame.getChildCount());
        // The close button arrives one second after the native view, as the frame's second child.
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(2, frame.getChildCount());

        // Malformed JSON is logged by BaseAd as a parse error, not thrown.
        ad.showNativeAd("{");
        assertTrue(logged("BaseAd", "parse native ad params error"));
    }

    @Test
    public void hidingTheNativeAdByCallOrCloseButtonRemovesItAndLoadsTheNext() {
        start();
        FrameLayout frame = showNative();
        // Showing took the held ad, so readiness stays false until the reload from hideNativeAd
        // runs.
        assertFalse(ad.isNativeReady(0));
        ad.hideNativeAd();
        assertNull(frame.getParent());
        looper.idle();
        assertTrue(ad.isNativeReady(0));

        frame = showNative();
        looper.idleFor(Duration.ofSeconds(1));
        // Child 1 is the close button added after the one-second wait.
        frame.getChildAt(1).performClick();
        assertNull(frame.getParent());
    }

    @Test
    public void bannerShowsAndHides() {
        start();
        View banner = ad.viewContainer.getChildAt(0);
        assertTrue(ad.isBannerReady());
        ad.showBanner(false);
        assertEquals(View.GONE, banner.getVisibility());
        ad.showBanner(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // hideBanner gives GONE, just as showBanner(false) does.
        ad.hideBanner();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void gameClientMessageIsJson() {
        start();
        // type and index are packed into a JSON object, with the keys in that order.
        assertEquals("{\"type\":1,\"index\":0}", ad.getGameClientMsg(1, 0));
    }
}
