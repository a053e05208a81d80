/*
 * Holder for the Tenjin API key and store type, shared as one instance through ConfigHolder and
 * created with a null callback.
 */
package analytics.setup;

import com.tenjin.android.TenjinSDK;

public class TenjinConfig {
    public String apiKey;
    public TenjinSDK.AppStoreType storeType;

    public static class ConfigHolder {
        public static final TenjinConfig instance = new TenjinConfig(null);
    }

    public TenjinConfig(TenjinCallback callback) {
    }
}
