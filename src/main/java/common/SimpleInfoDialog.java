/*
 * The title, message and icon travel in the fragment's arguments, which the fragment keeps across
 * recreation, and onCreateDialog builds the AlertDialog from them each time it runs.
 */
package common;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.solrefen.solrefen.R;

/**
 * An information dialog with an icon, a title, a message and a single OK button.
 */
public class SimpleInfoDialog extends AppCompatDialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_ICON = "icon";

    /**
     * iconRes is a drawable resource id; pass 0 for a dialog without an icon.
     */
    public static SimpleInfoDialog newInstance(String title, String message, int iconRes) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putInt(ARG_ICON, iconRes);
        SimpleInfoDialog dialog = new SimpleInfoDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws when the fragment has no arguments, as when it is created other
        // than through newInstance.
        Bundle args = requireArguments();
        // The OK button has no listener; AlertDialog closes itself when it is pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_MESSAGE))
                .setPositiveButton(R.string.dialog_ok, null);
        // 0 means no icon was given.
        if (args.getInt(ARG_ICON) != 0) {
            builder.setIcon(args.getInt(ARG_ICON));
        }
        return builder.create();
    }
}
