package com.pspdfkit.internal.utilities;

import android.content.Context;
import android.view.View;
import java.text.DateFormat;
import java.util.Date;

/**
 * Stand-in for the PDF SDK's internal LocalizationUtils (the SDK is not served by any registry):
 * reads strings and plurals from the context's resources.
 */
public final class LocalizationUtils {

    private LocalizationUtils() {
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static String getString(Context context, int resId, View view, Object... args) {
        return context.getString(resId, args);
    }

    public static String getQuantityString(Context context, int resId, View view, int quantity, Object... args) {
        return context.getResources().getQuantityString(resId, quantity, args);
    }

    public static String getLocalizedDate(Context context) {
        return DateFormat.getDateInstance().format(new Date());
    }

    public static String getLocalizedTime(Context context) {
        return DateFormat.getTimeInstance().format(new Date());
    }

    public static String getLocalizedDateTime(Context context) {
        return DateFormat.getDateTimeInstance().format(new Date());
    }
}
