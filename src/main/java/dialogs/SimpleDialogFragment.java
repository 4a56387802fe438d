/*
 * Builds an alert dialog from texts kept in the fragment's arguments, with click listeners held in
 * plain fields. newInstance packs the four texts into a Bundle. setListeners has to run before the
 * dialog is created, because onCreateDialog reads the listener fields once, when it adds each
 * button.
 */
package dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * A message dialog with a title, a message and up to two buttons; a button whose text is empty is
 * left out. The button listeners are not kept across a re-creation of the fragment.
 */
public class SimpleDialogFragment extends AppCompatDialogFragment {

    /**
     * Bundle keys shared by newInstance and onCreateDialog; changing a key on one side only makes
     * the dialog read null for that text.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";

    /**
     * Set only through setListeners; a null listener still lets its button be added.
     */
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public static SimpleDialogFragment newInstance(String title, String message, String positiveButtonText, String negativeButtonText) {
        SimpleDialogFragment fragment = new SimpleDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE, positiveButtonText);
        args.putString(ARG_NEGATIVE, negativeButtonText);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listeners are read only in onCreateDialog, so a call made after the dialog is built
     * leaves its buttons unchanged.
     */
    public void setListeners(DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        String title = args.getString(ARG_TITLE);
        // TextUtils.isEmpty covers both null and "", so either leaves the dialog without a title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // Unlike the title and buttons, the message is set even when it is null or empty.
        builder.setMessage(args.getString(ARG_MESSAGE));
        String positive = args.getString(ARG_POSITIVE);
        if (!TextUtils.isEmpty(positive)) {
            // The listener may still be null here; only the button text decides whether the button
            // exists.
            builder.setPositiveButton(positive, positiveListener);
        }
        String negative = args.getString(ARG_NEGATIVE);
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, negativeListener);
        }
        return builder.create();
    }
}
