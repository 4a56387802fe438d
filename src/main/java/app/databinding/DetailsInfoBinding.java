package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * Holds the views of the details layout; there is no inflate here, so callers must bind a view
 * they already inflated.
 */
public final class DetailsInfoBinding {
    private final ConstraintLayout rootView;

    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public final LinearLayout detailsContainer;

    public final TextView valueOne;

    public final TextView valueTwo;

    private DetailsInfoBinding(ConstraintLayout rootView, TextView labelOne, TextView labelTwo,
                               TextView labelThree, LinearLayout detailsContainer,
                               TextView valueOne, TextView valueTwo) {
        this.rootView = rootView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.detailsContainer = detailsContainer;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
    }

    /**
     * Each id is looked up under rootView; the first missing one, in field order, is reported by
     * resource name in a NullPointerException.
     */
    public static DetailsInfoBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.labelOne;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.labelTwo;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.labelThree;
            TextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = R.id.detailsContainer;
            LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
            if (detailsContainer == null) {
                break missingId;
            }

            id = R.id.valueOne;
            TextView valueOne = ViewBindings.findChildViewById(rootView, id);
            if (valueOne == null) {
                break missingId;
            }

            id = R.id.valueTwo;
            TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
            if (valueTwo == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException, after all
            // children were found.
            return new DetailsInfoBinding((ConstraintLayout) rootView, labelOne, labelTwo,
                    labelThree, detailsContainer, valueOne, valueTwo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
