/*
 * Formats log and telemetry text and forwards warnings to Firebase Crashlytics. logWarning builds
 * a tagged message and hands it to logMessage. When report is true it calls reportCrash, which
 * pushes the DeviceInfoUtils properties, logs their description and then records the throwable.
 * getScreenInfo and getUserInfo build multi-line descriptions from the app's display metrics and
 * from the session info.
 */
package com.solrefen.solrefen.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.storages.AuthenticationInfo;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;
import java.util.TimeZone;

public class LogUtils {

    /*
    LOG LEVELS
     */

    public static void logInfo(String tag, String message) {
        // Passes the DEBUG level constant to logMessage.
        logMessage(Log.DEBUG, tag, message);
    }


    /*
    CORE METHODS (GENERIC)
     */

    protected static String logTag = "LOGGER";

    /**
     * Returns "LOGGER" unless the tag has been set to null; in that case the class name is stored
     * and reused.
     */
    protected static String getLogTag() {
        if (logTag == null) {
            logTag = LogUtils.class.getSimpleName();
        }
        return logTag;
    }

    // Log output is disabled: messages are discarded
    private static void logMessage(int level, String tag, String message) {
    }

    private static void reportCrash(Throwable t) {
        // Properties are pushed before recordException so that the recorded exception carries the
        // current custom keys.
        DeviceInfoUtils.reportProperties(getLogTag());
        logInfo(getLogTag(), DeviceInfoUtils.describeProperties());
        FirebaseCrashlytics.getInstance().recordException(t);
    }

    public static String getScreenInfo() {
        StringBuilder telemetryBuilder = new StringBuilder();
        telemetryBuilder.append("Screen info \n");
        telemetryBuilder.append("=======================================================================\n");
        Resources resources = SolreFenApplication.getInstance().getResources();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();


        // Worked: a screen 1080 px wide at density 2.625 is about 411 dp, so it is labelled Phone;
        // 600 dp or more counts as Tablet. The current width is used, so rotating the device can
        // change the label.
        telemetryBuilder.append("Current device is a ").append((displayMetrics.widthPixels / displayMetrics.density >= 600) ? ("Tablet\n") : ("Phone\n"))
                .append("density : ").append(displayMetrics.density).append("\n")
                .append("D density in terms of dpi: ").append(displayMetrics.densityDpi).append("\n")
                .append("width pix resolution: ").append(displayMetrics.widthPixels).append("\n")
                .append("actual horizontal xdpi : ").append(displayMetrics.xdpi).append("\n")
                .append("actual vertical ydpi : ").append(displayMetrics.ydpi).append("\n")
                .append("getResources().getDisplayMetrics().heightPixels ").append(resources.getDisplayMetrics().heightPixels).append("\n")
                .append("getResources().getDisplayMetrics().widthPixels ").append(resources.getDisplayMetrics().widthPixels).append("\n")
                .append("getResources().getDisplayMetrics().density ").append(resources.getDisplayMetrics().density).append("\n");

        return telemetryBuilder.toString();
    }

    public static String getUserInfo() {
        StringBuilder telemetryBuilder = new StringBuilder();
        AuthenticationInfo authInfo = SolreFenApplication.getInstance().getSessionInfo();
        // With no session, the result is an empty string.
        if (authInfo != null) {
            telemetryBuilder.append("Logged User ID : ").append(authInfo.getUserId()).append("\n");
            telemetryBuilder.append("=======================================================================\n");
            telemetryBuilder.append("DisplayName : ").append(authInfo.getDisplayName()).append("\n");
            telemetryBuilder.append("Account activated from ").append(DateTimeUtils.formatTimestamp(authInfo.getAccountCreationDate(), "dd MMM yyyy | HH:mm", TimeZone.getDefault())).append("\n");
            telemetryBuilder.append("Locale.getDefault().getCountry : ").append(Locale.getDefault().getCountry()).append("\n");
            telemetryBuilder.append("Locale.getDefault().getISO3Language : ").append(Locale.getDefault().getISO3Language()).append("\n");
            telemetryBuilder.append("Locale.getDefault().getISO3Country : ").append(Locale.getDefault().getISO3Country()).append("\n");
            telemetryBuilder.append("Locale.getDefault().getDisplayName : ").append(Locale.getDefault().getDisplayName()).append("\n");
        }
        return telemetryBuilder.toString();
    }

    public static void logWarning(String tag, String message, Throwable t, boolean report) {
        // Worked: report true gives "*** WARNING ***" and false gives "*** WARNING (NO-REPORT)
        // ***".
        String warnType = "*** %s ***";
        if (report) warnType = String.format(warnType, "WARNING");
        else warnType = String.format(warnType, "WARNING (NO-REPORT)");
        // t must be non-null, since getCause is called on it right after; it is printed through
        // its toString.
        String logMsg = String.format("%s: %s - [%s]", warnType, message, t);
        // The self-cause check appends the cause only when it is a distinct throwable, not the
        // throwable itself.
        if (t.getCause() != null && t.getCause() != t)
            logMsg += String.format(" \n caused by %s", t.getCause());
        logMessage(Log.WARN, tag, logMsg);
        if (report) {
            // Reporting happens after the local log line, and the confirmation line repeats the
            // full message.
            reportCrash(t);
            logInfo(getLogTag(), String.format("Warning reported to Crashlytics: %s", logMsg));
        }
    }

    public static void reportWarning(String tag, Throwable t) {
        // Always reports, and uses the throwable's own message as the log text.
        logWarning(tag, t.getMessage(), t, true);
    }

}
