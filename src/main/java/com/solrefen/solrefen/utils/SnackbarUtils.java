/*
 * Shows a Snackbar whose message is a string resource on the given view, and does nothing when the
 * view or the application context is null.
 */
package com.solrefen.solrefen.utils;

import android.content.Context;
import android.view.View;

import com.solrefen.solrefen.SolreFenApplication;
import com.google.android.material.snackbar.Snackbar;

public class SnackbarUtils
{

    public static void showSnackbar(View view, int message, int duration)
    {
        Context context = SolreFenApplication.getAppContext();
        if (view != null && context != null)
        {
            Snackbar snack = Snackbar.make(view, context.getString(message), duration);
            snack.show();
        }
    }
}
