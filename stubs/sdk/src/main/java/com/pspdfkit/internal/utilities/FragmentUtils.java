package com.pspdfkit.internal.utilities;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Stand-in for the PDF SDK's internal FragmentUtils (the SDK is not served by any registry). Only
 * the member the tree calls.
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * Adds the fragment under the tag unless it is already added; true when a transaction was
     * committed (the caller then runs the pending transactions).
     */
    public static boolean addFragment(FragmentManager fragmentManager, Fragment fragment, String tag, boolean allowStateLoss) {
        if (fragment.isAdded()) {
            return false;
        }
        if (allowStateLoss) {
            fragmentManager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().add(fragment, tag).commit();
        }
        return true;
    }
}
