/*
 * Starts Umeng analytics through one eagerly built shared instance, as a phone device with no push
 * secret.
 */
package com.early.analytics.tools.cn;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import common.util.CommonUtils;

public class UmengTools {
    private static final UmengTools INSTANCE = new UmengTools();

    public static UmengTools getInstance() {
        return INSTANCE;
    }

    /**
     * The app key and channel come from the manifest meta-data UMENG_APPKEY and UMENG_CHANNEL.
     */
    public void init(Context context) {
        // Meta-data that is absent reaches Umeng as null, because getMetaData returns null in that
        // case.
        UMConfigure.init(context, CommonUtils.getMetaData(context, "UMENG_APPKEY"), CommonUtils.getMetaData(context, "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
