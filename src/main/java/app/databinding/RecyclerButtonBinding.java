/*
 * Maps the recycler_button layout to a button field and a RecyclerView field. inflate builds the
 * view tree and passes its root to bind. bind looks up button_resource first and recyclerView
 * second, and throws naming the first one that is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

/**
 * Binding for R.layout.recycler_button: a LinearLayout root with a button above a RecyclerView.
 */
public final class RecyclerButtonBinding {
    private final LinearLayout rootView;

    public final Button buttonResource;

    public final RecyclerView recyclerView;

    private RecyclerButtonBinding(LinearLayout rootView, Button buttonResource, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.buttonResource = buttonResource;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * There are no nullness annotations here, but parent must be non-null when attachToParent is
     * true. Inflating against parent without attaching keeps the root's layout params.
     */
    public static RecyclerButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recycler_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerButtonBinding bind(View rootView) {
        int id;
        // A missing view breaks out to the throw with id still set to its id. If both views are
        // missing, the message names button_resource.
        missingId: {
            id = R.id.button_resource;
            Button buttonResource = ViewBindings.findChildViewById(rootView, id);
            if (buttonResource == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Reached only when both views were found. The cast throws ClassCastException if the
            // root is not a LinearLayout.
            return new RecyclerButtonBinding((LinearLayout) rootView, buttonResource, recyclerView);
        }
        // The numeric id is turned into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
