/* Stand-in for the AppLovin MAX SDK, an ad service not rebuilt here: called members only. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Answers with an empty configuration, skipping the real SDK's setup.
     */
    public void initializeSdk(SdkInitializationListener listener) {
        AdService.post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration() {
        }));
    }
}
