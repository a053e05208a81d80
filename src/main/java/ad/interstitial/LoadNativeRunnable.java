/*
 * Runnable that calls loadNative on the ad reached through the callback's ad field, so a load can
 * be posted for later.
 */
package ad.interstitial;

import com.early.advertisement.model.ApplovinAd.NativeLoadCallback;

public final class LoadNativeRunnable implements Runnable {
    public final NativeLoadCallback owner;

    public LoadNativeRunnable(NativeLoadCallback nativeLoadCallback) {
        this.owner = nativeLoadCallback;
    }

    @Override
    public final void run() {
        this.owner.ad.loadNative();
    }
}
