/*
 * Click handler that calls hideNative on the ApplovinAd it was given.
 */
package ad.interstitial;

import android.view.View;

import com.early.advertisement.model.ApplovinAd;

public final class HideNativeClickListener implements View.OnClickListener {
    public final ApplovinAd owner;

    public HideNativeClickListener(ApplovinAd applovinAd) {
        this.owner = applovinAd;
    }

    @Override
    public final void onClick(View view) {
        this.owner.hideNative();
    }
}
