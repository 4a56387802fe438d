package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * Holds an item layout with an icon and a label; container and rootView are the same object.
 */
public final class ImageTextItemBinding {
    private final ConstraintLayout rootView;

    public final ImageView icon;

    public final TextView label;

    public final ConstraintLayout container;

    private ImageTextItemBinding(ConstraintLayout rootView, ImageView icon, TextView label,
                                 ConstraintLayout container) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
        this.container = container;
    }

    /**
     * icon is checked before label, so when both are missing only icon is named in the exception.
     */
    public static ImageTextItemBinding bind(View rootView) {
        int id = R.id.icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.label;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // container is the root cast, not a child lookup; a root that is not a ConstraintLayout
        // throws ClassCastException.
        ConstraintLayout container = (ConstraintLayout) rootView;

        return new ImageTextItemBinding((ConstraintLayout) rootView, icon, label, container);
    }
}
