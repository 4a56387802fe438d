/*
 * newInstance packs the title, message and icon id into the argument bundle; onCreateDialog reads
 * them back each time to build an AlertDialog whose OK button dismisses the fragment.
 */
package infodialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A message with a title, an icon and an OK button (HomeActivity, and InfoDialogFactory's
 * "project no longer active"). The texts live in the arguments, so the dialog survives recreation.
 */
public class InfoDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "info_title";
    private static final String ARG_MESSAGE = "info_message";
    private static final String ARG_ICON = "info_icon";

    public static InfoDialogFragment newInstance(String title, String message, int iconRes) {
        InfoDialogFragment fragment = new InfoDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putInt(ARG_ICON, iconRes);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no arguments set, an empty bundle is used, so the title and message come out null
        // and the icon id 0, giving a dialog without text or icon instead of a crash.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_MESSAGE))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dismiss());
        // getInt gives 0 for a missing key, and 0 is never a valid resource id, so 0 means no icon
        // and setIcon is skipped.
        int icon = args.getInt(ARG_ICON);
        if (icon != 0) {
            builder.setIcon(icon);
        }
        return builder.create();
    }

    public String getLogTag() {
        return "InfoDialogFragment";
    }
}
