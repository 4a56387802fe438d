package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

/**
 * View holder for a ScrollView layout with one checkbox and one button.
 */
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
     * The root cast happens only once both children are found, so a non-ScrollView root with
     * missing children reports the missing id first.
     */
    public static CheckButtonBinding bind(View rootView) {
        int missingId;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, 2131362183);
        if (checkBox != null) {
            AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, 2131362184);
            if (button != null) {
                return new CheckButtonBinding((ScrollView) rootView, checkBox, button);
            } else {
                missingId = 2131362184;
            }
        } else {
            missingId = 2131362183;
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    
    /**
     * A null parent is allowed only when attachToParent is false.
     */
    public static CheckButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(2131558481, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
