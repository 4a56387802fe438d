package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * Holds the views of R.layout.buttons_scroll: a title, a message and three AppCompatButtons, all
 * non-null after bind.
 */
public final class ButtonsScrollBinding {
    private final ScrollView rootView;

    public final TextView titleText;

    public final TextView messageText;

    public final AppCompatButton positiveButton;

    public final AppCompatButton negativeButton;

    public final AppCompatButton neutralButton;

    private ButtonsScrollBinding(ScrollView rootView, TextView titleText, TextView messageText,
                                 AppCompatButton positiveButton, AppCompatButton negativeButton,
                                 AppCompatButton neutralButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.messageText = messageText;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.neutralButton = neutralButton;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * A true attachToParent needs a non-null parent. The root is inflated unattached so the
     * parent's layout params apply, then it is added.
     */
    public static ButtonsScrollBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        View root = inflater.inflate(R.layout.buttons_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run in field order, so a layout missing both the title and a button reports only
     * R.id.headerTitle.
     */
    public static ButtonsScrollBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // The titleText field reads R.id.headerTitle.
            id = R.id.headerTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.positiveButton;
            AppCompatButton positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.negativeButton;
            AppCompatButton negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.neutralButton;
            AppCompatButton neutralButton = ViewBindings.findChildViewById(rootView, id);
            if (neutralButton == null) {
                break missingId;
            }

            // A root that is not a ScrollView throws ClassCastException.
            return new ButtonsScrollBinding((ScrollView) rootView, titleText, messageText,
                    positiveButton, negativeButton, neutralButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
