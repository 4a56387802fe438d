package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * Holds a toolbar layout whose root is the Toolbar; rootView and toolbar are the same object.
 */
public final class ToolbarTitleBinding {
    private final Toolbar rootView;

    public final TextView titleText;

    public final Toolbar toolbar;

    private ToolbarTitleBinding(Toolbar rootView, TextView titleText, Toolbar toolbar) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    /**
     * Only titleText is looked up; a missing one throws a NullPointerException with its resource
     * name.
     */
    public static ToolbarTitleBinding bind(View rootView) {
        int id = R.id.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Casting the root yields the toolbar, so a root that is not a Toolbar throws
        // ClassCastException.
        Toolbar toolbar = (Toolbar) rootView;

        return new ToolbarTitleBinding((Toolbar) rootView, titleText, toolbar);
    }
}
