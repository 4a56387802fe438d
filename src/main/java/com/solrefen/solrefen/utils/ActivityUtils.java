/*
 * Screen and orientation helpers for activities: reading display metrics and screen width, tablet
 * and large-screen checks, and locking or releasing the requested orientation. getScreenWidth
 * builds on getDisplayMetrics, so both give up, with null or -1, when the activity is null or not
 * running. unlockOrientation clears the request that toggleOrientation sets.
 */
package com.solrefen.solrefen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.solrefen.solrefen.R;

import app.fragments.BaseAppCompatActivity;
import app.fragments.FragmentHost;

public class ActivityUtils {

    public static DisplayMetrics getDisplayMetrics(BaseAppCompatActivity activity) {
        // Metrics are read only while isRunning() is true; otherwise null is returned, so callers
        // must handle it.
        if (activity != null && activity.isRunning()) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics;
        }
        return null;
    }

    public static int getScreenWidth(BaseAppCompatActivity activity) {
        DisplayMetrics displayMetrics = getDisplayMetrics(activity);
        if (displayMetrics == null) {
            // -1 means no metrics were available and is never a real width.
            return -1;
        }
        return displayMetrics.widthPixels;
    }

    public static boolean isTablet(FragmentHost fragment){
        // A null host counts as not a tablet; otherwise the answer comes from the isTablet boolean
        // resource, which can differ by resource qualifiers.
        return fragment != null && fragment.getBooleanResource(R.bool.isTablet);
    }

    public static boolean isLargeScreen(Context context) {
        // Masking keeps only the size bits of screenLayout, so LARGE and XLARGE pass the >= test
        // and SMALL and NORMAL fail.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // Keeps the current orientation, following the sensor within it
    public static void toggleOrientation(Activity activity) {
        // Worked case: while shown in portrait, the request becomes SENSOR_PORTRAIT, so the screen
        // can use either portrait direction but never turns to landscape.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    public static void unlockOrientation(Activity activity) {
        // UNSPECIFIED lets the system choose the orientation again, which releases a lock set by
        // toggleOrientation.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
