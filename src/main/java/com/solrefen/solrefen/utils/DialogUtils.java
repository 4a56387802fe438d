/*
 * Shows a SimpleDialogFragment with an optional title, message and two buttons, and dismisses
 * dialog fragments without letting lifecycle errors escape. The two message helpers narrow down
 * into showSimpleDialog, which does the work, so all three share its error handling.
 * IllegalStateException from showing or dismissing is logged and swallowed.
 */
package com.solrefen.solrefen.utils;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.solrefen.solrefen.R;

import dialogs.SimpleDialogFragment;

public class DialogUtils {
    public static String getLogTag() {
        return "DialogUtils";
    }

    /**
     * Uses the default_title string and passes no button text or listeners.
     */
    public static void showMessageDialog(FragmentActivity activity, String message){
        if(activity != null) {
            showTitledDialog(activity,
                    activity.getString(R.string.default_title),
                    message, null);
        }
    }

    public static void showTitledDialog(FragmentActivity activity, String title, String message, String positiveButtonText){
        if(activity != null){
            showSimpleDialog(activity, title, message, positiveButtonText, null, null, null);
        }
    }

    /**
     * Unlike the wrappers, this method does not check activity for null. The fragment is added
     * under the tag "SimpleDialog".
     */
    public static void showSimpleDialog(FragmentActivity activity, String      title,                     String message,
                                        String positiveButtonText, DialogInterface.OnClickListener positiveButtonOnClickListener,
                                        String negativeButtonText, DialogInterface.OnClickListener negativeButtonOnClickListener){
        SimpleDialogFragment simpleDialogFragment = null;
        try {
            simpleDialogFragment = SimpleDialogFragment.newInstance(title, message, positiveButtonText, negativeButtonText);
            simpleDialogFragment.setListeners(positiveButtonOnClickListener, negativeButtonOnClickListener);
            simpleDialogFragment.show(activity.getSupportFragmentManager(), "SimpleDialog");
        } catch (IllegalStateException ex){
            ApiLogger.warn(getLogTag(), String.format("Could not show SimpleDialog %s. Activity %s might not be running", simpleDialogFragment, activity), ex);
        }
    }

    /**
     * Dismisses only fragments attached to a fragment manager. Returns true only if dismiss
     * completed without an IllegalStateException.
     */
    public static boolean dismissDialogFragment(DialogFragment dialogFragment){
        boolean dismissed = false;
        if(dialogFragment != null && dialogFragment.getFragmentManager() != null) {
            try {
                dialogFragment.dismiss();
                dismissed = true;
            } catch (IllegalStateException ex) {
                ApiLogger.warn(getLogTag(), String.format("Could not dismiss DialogFragment %s with Activity %s", dialogFragment, dialogFragment.getActivity()), ex);
            }
        }
        return dismissed;
    }
}
