package com.pspdfkit.document.download;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Stand-in for the PDF SDK's DownloadProgressFragment (the SDK is not served by any registry): a
 * cancelable dialog with an indeterminate progress bar shown while a document downloads.
 */
public class DownloadProgressFragment extends DialogFragment {

    private DialogInterface.OnCancelListener onCancelListener;

    /** Called when the user cancels the dialog (back or a tap outside it). */
    public void setDialogOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.onCancelListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(requireContext());
        ProgressBar progressBar = new ProgressBar(requireContext());
        progressBar.setIndeterminate(true);
        frame.addView(progressBar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding, padding, padding);
        return new AlertDialog.Builder(requireContext()).setView(frame).create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }

    /** Closes the dialog; a fragment that was never shown has nothing to close. */
    @Override
    public void dismiss() {
        if (isAdded()) {
            super.dismiss();
        }
    }
}
