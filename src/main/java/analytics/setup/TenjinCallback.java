/*
 * Tenjin callback whose onSuccess checks for a deferred deep link on a first session that came
 * from a clicked link; the constructor ignores its argument.
 */
package analytics.setup;

import com.tenjin.android.Callback;

import java.util.Map;

public class TenjinCallback implements Callback {
    public TenjinCallback(TenjinConfig config) {
    }

    @Override
    public void onSuccess(boolean clickedLink, boolean firstSession, Map<String, String> map) {
        if (clickedLink && firstSession && map.containsKey("deferred_deeplink_url")) {
        }
    }
}
