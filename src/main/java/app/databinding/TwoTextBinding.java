/*
 * Binds a LinearLayout holding an inner LinearLayout container and two text views. bind checks
 * twoTextContainer, firstText and secondText in that order and throws naming the first missing id.
 * inflate creates the tree from R.layout.two_text, optionally attaches it, and delegates to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class TwoTextBinding {
    private final LinearLayout rootView;

    /**
     * A descendant found by twoTextContainer, distinct from the root even though both are
     * LinearLayouts. The child search never returns the root.
     */
    public final LinearLayout container;

    public final TextView firstText;

    public final TextView secondText;

    private TwoTextBinding(LinearLayout rootView, LinearLayout container, TextView firstText,
            TextView secondText) {
        this.rootView = rootView;
        this.container = container;
        this.firstText = firstText;
        this.secondText = secondText;
    }
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static TwoTextBinding bind(View rootView) {
        int missingId;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.twoTextContainer);
        if (container != null) {
            // The texts are found anywhere under the root, so they may sit inside the container or
            // beside it.
            TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, R.id.firstText);
            if (firstText != null) {
                TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, R.id.secondText);
                if (secondText != null) {
                    return new TwoTextBinding((LinearLayout) rootView, container, firstText,
                            secondText);
                } else {
                    missingId = R.id.secondText;
                }
            } else {
                missingId = R.id.firstText;
            }
        } else {
            missingId = R.id.twoTextContainer;
        }
        // Example: if the container exists but both texts are absent, the message names only
        // firstText.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    
    public static TwoTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so bind gets the layout's root. A true attachToParent requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.two_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
