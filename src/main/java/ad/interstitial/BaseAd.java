/*
 * Abstract ad manager: a network subclass implements the init, load, ready, show and hide hooks,
 * and the public *Ad wrappers add the guards callers rely on. The constructor stores the activity
 * and calls initSdk. Once initSuccess is called, it sets isInit and then initializes and loads the
 * interstitial, reward, banner and native formats in that order, recording each result in its
 * flag. The show and hide wrappers check those flags before delegating. When the network
 * interstitial is not ready, showInterAd falls back to the NativeInterstitialAd registered through
 * setInterInstead and draws it into that object's full-screen container.
 */
package ad.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hee.assembledcarcombat.R;

import common.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAd {
    /**
     * Milliseconds that addCloseView waits before adding the close button.
     */
    public static final long CLOSE_SHOW_DELAY_TIME = 1000;
    /**
     * Values of the type key that showNativeAd reads from JSON and passes on to showNative.
     */
    public static final int NATIVE_FEED = 2;
    public static final int NATIVE_TEMPLATE = 1;
    private static final String TAG = "BaseAd";
    /**
     * Set by initSuccess and checked by each show and hide wrapper; the two readiness queries do
     * not check it.
     */
    public boolean isInit = false;
    /**
     * These four flags hold the results of the init hooks; initSuccess calls the matching load
     * only when a flag is true.
     */
    public boolean isInitBanner = false;
    public boolean isInitInter = false;
    public boolean isInitNative = false;
    public boolean isInitReward = false;
    public Activity mActivity;
    /**
     * Substitute interstitial used by showInterAd and isInterReadyAd; it stays null until
     * setInterInstead is called.
     */
    private InterInsteadAd mInterInstead;
    public RelativeLayout viewContainer;

    public abstract void hideBanner();

    public abstract void hideNative();

    public abstract boolean initBanner(RelativeLayout relativeLayout);

    public abstract boolean initInter();

    public abstract boolean initNative();

    public abstract boolean initReward();

    public abstract void initSdk(Context context);

    public abstract boolean isBannerReady();

    public abstract boolean isInterReady();

    public abstract boolean isNativeReady(int index);

    public abstract boolean isRewardReady();

    public abstract void loadBanner();

    public abstract void loadInter();

    public abstract void loadNative();

    public abstract void loadReward();

    public abstract void showBanner(boolean visible);

    public abstract void showInter();

    public abstract void showNative(FrameLayout frameLayout, int type, int index);

    public abstract void showReward();

    public BaseAd(Activity activity) {
        this.mActivity = activity;
        // initSdk runs inside the constructor, before any subclass field initializers, so an
        // override cannot rely on the subclass's own fields being set.
        initSdk(activity);
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setViewContainer(RelativeLayout relativeLayout) {
        this.viewContainer = relativeLayout;
    }

    public void initSuccess() {
        this.isInit = true;
        this.isInitInter = initInter();
        if (this.isInitInter) {
            loadInter();
        }
        this.isInitReward = initReward();
        if (this.isInitReward) {
            loadReward();
        }
        // The banner needs a host layout, so setViewContainer must run before initSuccess;
        // otherwise this call skips the banner and isInitBanner stays false.
        if (this.viewContainer != null) {
            this.isInitBanner = initBanner(this.viewContainer);
            if (this.isInitBanner) {
                loadBanner();
            }
        } else {
            CommonUtils.logInfo(TAG, "viewContainer is null");
        }
        this.isInitNative = initNative();
        if (this.isInitNative) {
            loadNative();
        }
    }

    public void showRewardAd() {
        // This checks only isInit and the network's readiness; isInitReward is not consulted.
        if (this.isInit && isRewardReady()) {
            showReward();
        } else {
            CommonUtils.logWarning(TAG, "showReward failed, sdk or inter not init");
        }
    }

    public boolean isRewardReadyAd() {
        return isRewardReady();
    }

    public void showInterAd() {
        if (this.isInit) {
            if (isInterReady()) {
                showInter();
                return;
            }
            // Fallback path: the substitute is used only when it exists and its ready flag is set.
            if (this.mInterInstead == null || !((NativeInterstitialAd) this.mInterInstead).isReady()) {
                CommonUtils.logInfo(TAG, "inter isn't ready and instead ad is not ready too");
                return;
            }
            NativeInterstitialAd nativeInterstitialAd = (NativeInterstitialAd) this.mInterInstead;
            Log.d("InterInstead", "show: " + nativeInterstitialAd.ready);
            if (nativeInterstitialAd.ready) {
                // Clearing ready first means one loaded ad is shown only once; because ready is
                // false, InsteadCloseListener loads a new one on close.
                nativeInterstitialAd.ready = false;
                // container is the full-screen FrameLayout that NativeInterstitialAd added to the
                // activity content, so the inflated layout covers the whole screen; earlier
                // content is removed first.
                nativeInterstitialAd.container.removeAllViews();
                View inflate = LayoutInflater.from(nativeInterstitialAd.activity).inflate(R.layout.native_for_inter, null);
                FrameLayout frameLayout = inflate.findViewById(R.id.ll_root);
                // The close button removes the overlay, reloads the substitute and reports the
                // close through InsteadCloseListener.
                inflate.findViewById(R.id.iv_close).setOnClickListener(new InsteadCloseListener(nativeInterstitialAd));
                frameLayout.addView(nativeInterstitialAd.adView);
                nativeInterstitialAd.container.addView(inflate, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return;
            }
            return;
        }
        CommonUtils.logWarning(TAG, "showInter failed, sdk or inter not init");
    }

    /**
     * Returns true if either the network interstitial or the substitute can show; unlike
     * showInterAd, it does not require isInit.
     */
    public boolean isInterReadyAd() {
        if (isInterReady()) {
            return true;
        }
        if (this.mInterInstead != null && ((NativeInterstitialAd) this.mInterInstead).isReady()) {
            return true;
        }
        return false;
    }

    public void hideNativeAd() {
        if (!this.isInit || !this.isInitNative) {
            CommonUtils.logWarning(TAG, "hideNativeAd failed, sdk or native not init");
        } else {
            hideNative();
        }
    }

    public void showNativeAd(String params) {
        // viewContainer is required because the native slot is added to it.
        if (!this.isInit || !this.isInitNative || this.viewContainer == null) {
            CommonUtils.logWarning(TAG, "showInter failed, sdk or inter not init, or viewContainer " + this.viewContainer);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            // optInt returns 0 for a missing or non-numeric key, so an omitted width or height
            // gives a zero-sized slot. Values are in pixels:
            // {"x":10,"y":20,"width":300,"height":250} places a 300x250 slot 10 px from the left
            // and 20 px above the bottom.
            int x = jsonObject.optInt("x");
            int y = jsonObject.optInt("y");
            int width = jsonObject.optInt("width");
            int height = jsonObject.optInt("height");
            int type = jsonObject.optInt("type");
            int index = jsonObject.optInt("index");
            FrameLayout frameLayout = new FrameLayout(this.mActivity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            // Aligned to the parent's bottom edge, so y is measured up from the bottom.
            // Each call adds a new FrameLayout to viewContainer.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.leftMargin = x;
            layoutParams.bottomMargin = y;
            this.viewContainer.addView(frameLayout, layoutParams);
            showNative(frameLayout, type, index);
        } catch (JSONException e) {
            e.printStackTrace();
            CommonUtils.logError(TAG, "parse native ad params error:" + e.getMessage());
        }
    }

    public void setInterInstead(InterInsteadAd interInsteadAd) {
        this.mInterInstead = interInsteadAd;
    }

    /**
     * Builds a JSON object with the keys type and index, for example type 1 and index 0.
     */
    public String getGameClientMsg(int type, int index) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("index", index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * The button is a 45dp square with 10dp padding, placed 2dp from the top-right corner. It is
     * posted to the main looper, so this may be called from any thread.
     */
    public void addCloseView(ViewGroup viewGroup, View.OnClickListener onClickListener) {
        ImageView imageView = new ImageView(viewGroup.getContext());
        // Each size is converted from dp to pixels using the container's display density.
        int size = CommonUtils.dpToPx(viewGroup.getContext(), 45.0f);
        int padding = CommonUtils.dpToPx(viewGroup.getContext(), 10.0f);
        int margin = CommonUtils.dpToPx(viewGroup.getContext(), 2.0f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        layoutParams.setMargins(0, margin, margin, 0);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.close);
        imageView.setOnClickListener(onClickListener);
        // the close button appears only after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(() -> viewGroup.addView(imageView), CLOSE_SHOW_DELAY_TIME);
    }
}
