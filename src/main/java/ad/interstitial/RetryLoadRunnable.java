/*
 * Delayed retry posted by NativeInterstitialAd after a failed load; it reloads only if no ad has
 * become ready in the meantime.
 */
package ad.interstitial;

import android.util.Log;

public final class RetryLoadRunnable implements Runnable {
    public final NativeInterstitialAd instead;

    public RetryLoadRunnable(NativeInterstitialAd nativeInterstitialAd) {
        this.instead = nativeInterstitialAd;
    }

    @Override
    public final void run() {
        Log.d("InterInstead", "load: ");
        if (!this.instead.ready) {
            this.instead.loader.loadAd();
        }
    }
}
