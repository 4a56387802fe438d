package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.R;

/**
 * Holds the views of R.layout.text_input_form. Its field names differ from the ids it reads, for
 * example firstInput comes from R.id.formFirstInput.
 */
public final class TextInputFormBinding {
    private final ScrollView rootView;

    public final TextInputEditText firstInput;

    public final TextInputEditText secondInput;

    public final TextInputEditText thirdInput;

    public final TextInputLayout firstLayout;

    public final TextInputLayout secondLayout;

    private TextInputFormBinding(ScrollView rootView, TextInputEditText firstInput,
                                 TextInputEditText secondInput, TextInputEditText thirdInput,
                                 TextInputLayout firstLayout, TextInputLayout secondLayout) {
        this.rootView = rootView;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * A true attachToParent needs a non-null parent. The root is inflated unattached so the
     * parent's layout params apply, then it is added.
     */
    public static TextInputFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        View root = inflater.inflate(R.layout.text_input_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups follow field order, with the inputs before the layouts, and the first missing id is
     * reported by resource name.
     */
    public static TextInputFormBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.formFirstInput;
            TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
            if (firstInput == null) {
                break missingId;
            }

            id = R.id.formSecondInput;
            TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
            if (secondInput == null) {
                break missingId;
            }

            id = R.id.formThirdInput;
            TextInputEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
            if (thirdInput == null) {
                break missingId;
            }

            id = R.id.formFirstLayout;
            TextInputLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            // Unlike the other fields, this one reads R.id.secondLayout without the form prefix;
            // renaming it in the layout breaks this lookup.
            id = R.id.secondLayout;
            TextInputLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            // Casting a root that is not a ScrollView throws ClassCastException.
            return new TextInputFormBinding((ScrollView) rootView, firstInput, secondInput,
                    thirdInput, firstLayout, secondLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
