/*
 * Builds a bare RelativeLayout as the whole screen and starts analytics. It then creates the
 * AppLovin ad wrapper and gives it that layout, where the banner and native ad frames are placed.
 */
package com.hee.assembledcarcombat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import ad.interstitial.BaseAd;
import analytics.setup.AnalyticsInitializer;

import com.early.advertisement.model.ApplovinAd;

/**
 * The launcher activity. The game engine is not in this project: its calls are BaseAd's public
 * methods on ad.
 */
public class MainActivity extends Activity {
    public BaseAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(this);
        setContentView(layout);
        AnalyticsInitializer.init(this);
        ad = new ApplovinAd(this);
        ad.setViewContainer(layout);
    }
}
