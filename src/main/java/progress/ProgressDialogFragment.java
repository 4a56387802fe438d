/*
 * Creates an indeterminate ProgressDialog that outside touches do not cancel. Its title and
 * message are taken from the fragment arguments.
 */
package progress;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;

import java.io.Serializable;

/**
 * An indeterminate progress dialog with an optional title and message. It is shown and found
 * again under the tag "LoadingDialog".
 */
public class ProgressDialogFragment extends AppCompatDialogFragment implements Serializable {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";

    /**
     * Title and message are stored in arguments rather than fields, so a recreated fragment
     * rebuilds the same dialog.
     */
    public static ProgressDialogFragment newInstance(String title, String message) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    public String getLogTag() {
        return "LoadingDialog";
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(requireContext());
        Bundle args = getArguments();
        if (args != null) {
            String title = args.getString(ARG_TITLE);
            String message = args.getString(ARG_MESSAGE);
            // A null or empty value leaves the title or message unset instead of showing a blank
            // one.
            if (title != null && !title.isEmpty()) {
                dialog.setTitle(title);
            }
            if (message != null && !message.isEmpty()) {
                dialog.setMessage(message);
            }
        }
        dialog.setIndeterminate(true);
        // Only outside touches are blocked, and the back key can still cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
