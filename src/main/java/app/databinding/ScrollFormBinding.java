/*
 * Binds a ScrollView-rooted form with two AppCompatButtons around a check box. bind checks the
 * first button, then the check box, then the second button, and throws naming the first missing
 * id. inflate creates the tree from R.layout.scroll_check_form, optionally attaches it, and
 * delegates to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class ScrollFormBinding {
    private final ScrollView rootView;

    public final AppCompatButton firstButton;

    public final CheckBox checkBox;

    public final AppCompatButton secondButton;

    private ScrollFormBinding(ScrollView rootView, AppCompatButton firstButton, CheckBox checkBox,
            AppCompatButton secondButton) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.checkBox = checkBox;
        this.secondButton = secondButton;
    }
    public ScrollView getRoot() {
        return this.rootView;
    }

    public static ScrollFormBinding bind(View rootView) {
        int missingId;
        // The order matters for the error: with the check box and the second button both absent,
        // only scroll_form_check is reported.
        AppCompatButton firstButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.scroll_form_first_button);
        if (firstButton != null) {
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.scroll_form_check);
            if (checkBox != null) {
                AppCompatButton secondButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.scroll_form_second_button);
                if (secondButton != null) {
                    // The root is cast to ScrollView only here, after all three children were
                    // found. Any other root type throws ClassCastException.
                    return new ScrollFormBinding((ScrollView) rootView, firstButton, checkBox,
                            secondButton);
                } else {
                    missingId = R.id.scroll_form_second_button;
                }
            } else {
                missingId = R.id.scroll_form_check;
            }
        } else {
            missingId = R.id.scroll_form_first_button;
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    
    public static ScrollFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the ScrollView root, not the parent, reaches bind. A true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.scroll_check_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
