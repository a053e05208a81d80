/*
 * Static Android helpers: logging at info, warning and error level, dp-to-pixel conversion,
 * reading application meta-data strings, and checking whether Google Play installed the app.
 */
package common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class CommonUtils {
    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 50 dp at density 2.75 is 137.5, which gives 138.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The application's manifest meta-data string, or null when it is absent.
     */
    public static String getMetaData(Context context, String name) {
        try {
            // metaData is null when the manifest declares none, and getString gives null for a
            // name that is missing.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isGooglePlay(Context context) {
        // Comparing from the constant gives false, not an exception, when no installer is recorded
        // and the name is null.
        return "com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }
}
