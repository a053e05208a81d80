/*
 * Reports two game events, an interstitial closing and a reward being earned, by logging them at
 * info level under the GameClientApi tag, which the tests read back.
 */
package com.early.advertisement;

import common.util.CommonUtils;

/**
 * Messages to the game client. The game engine is not in this project: the log stands in for its
 * bridge.
 */
public class GameClientApi {
    private static final String TAG = "GameClientApi";

    public static void onInterClosed() {
        CommonUtils.logInfo(TAG, "onInterClosed");
    }

    public static void onRewarded() {
        CommonUtils.logInfo(TAG, "onRewarded");
    }
}
