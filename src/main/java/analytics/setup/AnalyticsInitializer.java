/*
 * Fills the shared TenjinConfig with the API key from manifest meta-data and the store type for
 * the install source. Umeng is initialized only for installs that are not from Google Play.
 */
package analytics.setup;

import android.content.Context;

import com.early.analytics.tools.cn.UmengTools;
import com.tenjin.android.TenjinSDK;

import common.util.CommonUtils;

public class AnalyticsInitializer {
    public static void init(Context context) {
        // The JVM creates the instance when ConfigHolder is first accessed, so every caller shares
        // it.
        TenjinConfig configInstance = TenjinConfig.ConfigHolder.instance;
        configInstance.apiKey = CommonUtils.getMetaData(context, "tenjin_api_key");
        if (CommonUtils.isGooglePlay(context)) {
            configInstance.storeType = TenjinSDK.AppStoreType.googleplay;
        } else {
            configInstance.storeType = TenjinSDK.AppStoreType.other;
        }
        if (!CommonUtils.isGooglePlay(context)) {
            UmengTools.getInstance().init(context);
        }
    }
}
