package com.pspdfkit.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the PDF SDK's PSPDFKitPreferences (the SDK is not served by any registry): the
 * viewer's own settings, kept in shared preferences.
 */
public final class PSPDFKitPreferences {

    private static final String KEY_USE_STYLUS = "use_stylus_for_annotating";

    private final SharedPreferences preferences;

    private PSPDFKitPreferences(Context context) {
        this.preferences = context.getSharedPreferences("pspdfkit_preferences", Context.MODE_PRIVATE);
    }

    public static PSPDFKitPreferences get(Context context) {
        return new PSPDFKitPreferences(context.getApplicationContext());
    }

    public boolean useStylusForAnnotating() {
        return preferences.getBoolean(KEY_USE_STYLUS, false);
    }

    public void setUseStylusForAnnotating(boolean useStylus) {
        preferences.edit().putBoolean(KEY_USE_STYLUS, useStylus).apply();
    }
}
