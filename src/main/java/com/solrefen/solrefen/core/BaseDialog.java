/*
 * Makes dialogs title-less and non-cancelable, and repeats BaseActivity's deferred dismissal of
 * the loading dialog. hideLoadingDialog clears the reference and the flag when dismissal succeeds,
 * and otherwise sets shouldCloseLoadingDialog. Once the dialog's view is created again,
 * onViewCreated looks the loading dialog up by tag in the host activity and retries.
 */
package com.solrefen.solrefen.core;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solrefen.solrefen.utils.DialogUtils;
import com.evernote.android.state.State;

import app.fragments.BaseDialogFragment;
import progress.ProgressDialogFragment;

/**
 * Base class for dialogs without title that are not cancelable. A pending loading dialog
 * is closed once the view of the dialog is created.
 */

public abstract class BaseDialog extends BaseDialogFragment {

    //***************************************************************
    // LOADING DIALOG
    //***************************************************************

    @State ProgressDialogFragment loadingDialog = null;
    @State boolean shouldCloseLoadingDialog = false;

    public void hideLoadingDialog() {
        if (DialogUtils.dismissDialogFragment(loadingDialog)) {
            loadingDialog = null;
            shouldCloseLoadingDialog = false;
        } else
            shouldCloseLoadingDialog = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set Style
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        // The back button and touches outside the dialog do not close it.
        setCancelable(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restore the loading dialog state
        if (getHostActivity() != null && shouldCloseLoadingDialog) {
            loadingDialog = (ProgressDialogFragment) getHostActivity().getSupportFragmentManager().findFragmentByTag(
                    "LoadingDialog");
            // If no fragment with that tag exists, the flag stays set for the next view creation.
            if (loadingDialog!= null) hideLoadingDialog();
        }
    }
}
