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
 * Holds the views of R.layout.scroll_form: two TextInputLayouts and seven TextInputEditTexts, all
 * non-null after bind.
 */
public final class ScrollFormBinding2 {
    private final ScrollView rootView;

    public final TextInputLayout firstLayout;

    public final TextInputEditText firstInput;

    public final TextInputEditText secondInput;

    public final TextInputEditText thirdInput;

    public final TextInputEditText fourthInput;

    public final TextInputEditText fifthInput;

    public final TextInputEditText sixthInput;

    public final TextInputEditText seventhInput;

    public final TextInputLayout lastLayout;

    private ScrollFormBinding2(ScrollView rootView, TextInputLayout firstLayout,
                               TextInputEditText firstInput, TextInputEditText secondInput,
                               TextInputEditText thirdInput, TextInputEditText fourthInput,
                               TextInputEditText fifthInput, TextInputEditText sixthInput,
                               TextInputEditText seventhInput, TextInputLayout lastLayout) {
        this.rootView = rootView;
        this.firstLayout = firstLayout;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.fifthInput = fifthInput;
        this.sixthInput = sixthInput;
        this.seventhInput = seventhInput;
        this.lastLayout = lastLayout;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * A true attachToParent needs a non-null parent. Inflating with attach set to false keeps the
     * parent's layout params, and addView then attaches the root.
     */
    public static ScrollFormBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        View root = inflater.inflate(R.layout.scroll_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Nine lookups run in field order, and the first null stops the rest. For example, if both
     * sixthInput and lastLayout are absent, only sixthInput is named in the exception.
     */
    public static ScrollFormBinding2 bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.firstLayout;
            TextInputLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.firstInput;
            TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
            if (firstInput == null) {
                break missingId;
            }

            id = R.id.secondInput;
            TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
            if (secondInput == null) {
                break missingId;
            }

            id = R.id.thirdInput;
            TextInputEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
            if (thirdInput == null) {
                break missingId;
            }

            id = R.id.fourthInput;
            TextInputEditText fourthInput = ViewBindings.findChildViewById(rootView, id);
            if (fourthInput == null) {
                break missingId;
            }

            id = R.id.fifthInput;
            TextInputEditText fifthInput = ViewBindings.findChildViewById(rootView, id);
            if (fifthInput == null) {
                break missingId;
            }

            id = R.id.sixthInput;
            TextInputEditText sixthInput = ViewBindings.findChildViewById(rootView, id);
            if (sixthInput == null) {
                break missingId;
            }

            id = R.id.seventhInput;
            TextInputEditText seventhInput = ViewBindings.findChildViewById(rootView, id);
            if (seventhInput == null) {
                break missingId;
            }

            id = R.id.lastLayout;
            TextInputLayout lastLayout = ViewBindings.findChildViewById(rootView, id);
            if (lastLayout == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a ScrollView throws
            // ClassCastException.
            return new ScrollFormBinding2((ScrollView) rootView, firstLayout, firstInput,
                    secondInput, thirdInput, fourthInput, fifthInput, sixthInput, seventhInput,
                    lastLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
