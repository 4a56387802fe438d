/*
 * Wraps a layout rooted in a ScrollView that holds one check box and one button, and exposes both
 * as typed fields. inflate builds the view tree and always ends in bind. bind looks up each child
 * by id and either builds the wrapper or throws, naming the first id it could not find.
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

public final class CheckButtonBinding {
    private final ScrollView rootView;

    public final CheckBox checkBox;

    public final AppCompatButton button;

    private CheckButtonBinding(ScrollView rootView, CheckBox checkBox, AppCompatButton button) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.button = button;
    }
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * The button is searched only after the check box is found. If both are absent, the message
     * names only check_button_check. The root must itself be a ScrollView, or the cast at
     * construction throws ClassCastException.
     */
    public static CheckButtonBinding bind(View rootView) {
        int missingId;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.check_button_check);
        if (checkBox != null) {
            AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.check_button_button);
            if (button != null) {
                return new CheckButtonBinding((ScrollView) rootView, checkBox, button);
            } else {
                missingId = R.id.check_button_button;
            }
        } else {
            missingId = R.id.check_button_check;
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    
    public static CheckButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout's own root rather than the
        // parent, while the parent still supplies layout params. Attaching happens separately, so
        // a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.check_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
