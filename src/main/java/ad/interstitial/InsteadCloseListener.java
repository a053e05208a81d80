/*
 * Close handler for the substitute interstitial overlay. It clears the full-screen container and
 * starts a new load if none is ready. It then destroys the shown MaxAd through its loader and
 * tells the game client that the interstitial closed.
 */
package ad.interstitial;

import android.util.Log;
import android.view.View;

import com.early.advertisement.GameClientApi;

public final class InsteadCloseListener implements View.OnClickListener {
    public final NativeInterstitialAd instead;

    public InsteadCloseListener(NativeInterstitialAd nativeInterstitialAd) {
        this.instead = nativeInterstitialAd;
    }

    @Override
    public final void onClick(View view) {
        NativeInterstitialAd nativeInterstitialAd = this.instead;
        if (nativeInterstitialAd.container != null) {
            nativeInterstitialAd.container.removeAllViews();
            Log.d("InterInstead", "load: ");
            if (!nativeInterstitialAd.ready) {
                // showInterAd cleared ready when it showed the ad, so a close normally triggers
                // this reload.
                nativeInterstitialAd.loader.loadAd();
            }
        }
        if (nativeInterstitialAd.loader != null && nativeInterstitialAd.maxAd != null) {
            nativeInterstitialAd.loader.destroy(nativeInterstitialAd.maxAd);
        }
        GameClientApi.onInterClosed();
    }
}
