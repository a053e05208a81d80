/*
 * Runnable that calls loadInter on the ad reached through the callback's ad field, so a load can
 * be posted for later.
 */
package ad.interstitial;

import com.early.advertisement.model.ApplovinAd.InterLoadCallback;

public final class LoadInterRunnable implements Runnable {
    public final InterLoadCallback owner;

    public LoadInterRunnable(InterLoadCallback interLoadCallback) {
        this.owner = interLoadCallback;
    }

    @Override
    public final void run() {
        this.owner.ad.loadInter();
    }
}
