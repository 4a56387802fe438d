/*
 * Binds the included toolbar layout, whose root is a ConstraintLayout holding a Toolbar. inflate
 * builds R.layout.toolbar_constraint, adds it to the parent only when asked, then hands it to
 * bind, which finds the toolbar by id or throws a NullPointerException naming the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

/**
 * Binding for R.layout.toolbar_constraint, the toolbar that screens include: a ConstraintLayout
 * root holding the Toolbar.
 */
public final class ToolbarConstraintBinding {
    private final ConstraintLayout rootView;

    public final Toolbar toolbar;

    private ToolbarConstraintBinding(ConstraintLayout rootView, Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ToolbarConstraintBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false means the returned root is always the inflated view,
        // not the parent; the parent still supplies layout params, and attaching is done by hand
        // below.
        View root = inflater.inflate(R.layout.toolbar_constraint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToolbarConstraintBinding bind(View rootView) {
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ToolbarConstraintBinding((ConstraintLayout) rootView, toolbar);
    }
}
