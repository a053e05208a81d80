/* Stand-in for the AppLovin MAX SDK, an ad service not rebuilt here: called members only. */
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

/** The stand-in's own ad service, not in the real SDK: it answers on the main looper, never inside the call. */
public final class AdService {
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** A load with an empty ad unit id fails; any other succeeds with a new ad. */
    public static void load(String adUnitId, Consumer<MaxAd> loaded, BiConsumer<String, MaxError> failed) {
        post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                failed.accept(adUnitId, new MaxError() {
                    public int getCode() {
                        return -1;
                    }

                    public String getMessage() {
                        return "empty ad unit id";
                    }
                });
            } else {
                loaded.accept(new MaxAd() {
                });
            }
        });
    }
}
