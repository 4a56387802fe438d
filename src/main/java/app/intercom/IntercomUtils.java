/*
 * Reports a failed sync call to Intercom as a "Sync error" event whose attributes carry the API
 * name, exception text, stack trace, device properties and app version code; a null exception is
 * only logged as a warning.
 */
package app.intercom;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.DeviceInfoUtils;

import io.intercom.android.sdk.Intercom;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class IntercomUtils {
    public static String TAG = "IntercomUtils";

    /**
     * Falls back to the simple class name whenever TAG has been set to null, since TAG is public
     * and can be reassigned.
     */
    public static String getTag() {
        if (TAG == null)
            TAG = IntercomUtils.class.getSimpleName();
        return TAG;
    }

    public static void logSyncError(Throwable e, String apiName) {
        if (e == null) {
            ApiLogger.warn(getTag(), "No exception to log", new NullPointerException(String.format("Exception was null when trying to log intercom error event for API %s", apiName)));
            return;
        }

        Map<String, Object> info = new HashMap<>();
        info.put("GETAPIAction", apiName);
        info.put("Exception", e.toString());
        info.put("Exception message", e.getMessage());
        info.put("StackTrace", Arrays.toString(e.getStackTrace()));
        info.put("Info", DeviceInfoUtils.describeProperties());
        info.put("Version code", SolreFenApplication.getInstance().getVersionCode());
        Intercom.client().logEvent("Sync error", info);
    }
}
