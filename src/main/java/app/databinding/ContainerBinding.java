/*
 * Binds a ConstraintLayout-rooted layout holding a child ConstraintLayout and an included toolbar.
 * The toolbar gets its own nested binding. The inflate overloads build the tree and hand it to
 * bind. bind resolves the child layout first, then the include, and throws naming whichever id is
 * absent first.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class ContainerBinding {
    private final ConstraintLayout rootView;

    /**
     * A descendant found by R.id.container, so it is a different object from the root. The child
     * search never returns the root itself.
     */
    public final ConstraintLayout container;

    /**
     * Built by running ToolbarConstraintBinding.bind on the included view, so the include's inner
     * views are reached through that object.
     */
    public final ToolbarConstraintBinding toolbarInclude;

    private ContainerBinding(ConstraintLayout rootView, ConstraintLayout container,
            ToolbarConstraintBinding toolbarInclude) {
        this.rootView = rootView;
        this.container = container;
        this.toolbarInclude = toolbarInclude;
    }
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ContainerBinding bind(View rootView) {
        int missingId;
        ConstraintLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
        if (container != null) {
            View toolbarInclude = ViewBindings.findChildViewById(rootView, R.id.toolbar_include);
            if (toolbarInclude != null) {
                // The nested bind runs before this binding is constructed. Any exception it throws
                // ends this bind without a result.
                ToolbarConstraintBinding binding_toolbarInclude = ToolbarConstraintBinding.bind(toolbarInclude);
                return new ContainerBinding((ConstraintLayout) rootView, container, binding_toolbarInclude);
            } else {
                missingId = R.id.toolbar_include;
            }
        } else {
            missingId = R.id.container;
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    
    /**
     * With a null parent no layout params are generated for the root. Its layout_ attributes have
     * no effect until the caller adds the view to a container.
     */
    public static ContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    
    public static ContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
