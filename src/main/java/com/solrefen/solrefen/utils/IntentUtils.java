/*
 * Returns an intent's action, or null when the intent is null.
 */
package com.solrefen.solrefen.utils;

import android.content.Intent;

public class IntentUtils {

    public static String getIntentAction(Intent intent)
    {
        if (intent == null)
            return null;

        return intent.getAction();
    }
}
