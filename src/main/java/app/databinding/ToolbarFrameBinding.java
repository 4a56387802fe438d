package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * Holds a LinearLayout root containing a frame and a toolbar; both are non-null after bind.
 */
public final class ToolbarFrameBinding {
    private final LinearLayout rootView;

    public final FrameLayout frame;

    public final Toolbar toolbar;

    private ToolbarFrameBinding(LinearLayout rootView, FrameLayout frame, Toolbar toolbar) {
        this.rootView = rootView;
        this.frame = frame;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach the root.
     */
    public static ToolbarFrameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent with a null parent throws a NullPointerException at addView.
     */
    public static ToolbarFrameBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.toolbar_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToolbarFrameBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.frame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            // The toolbar field reads R.id.frameToolbar, not R.id.toolbar.
            id = R.id.frameToolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException.
            return new ToolbarFrameBinding((LinearLayout) rootView, frame, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
