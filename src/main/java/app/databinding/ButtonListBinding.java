package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * Holds a RelativeLayout root with a button and a RecyclerView, both non-null after bind.
 */
public final class ButtonListBinding {
    private final RelativeLayout rootView;

    public final Button button;

    public final RecyclerView list;

    private ButtonListBinding(RelativeLayout rootView, Button button, RecyclerView list) {
        this.rootView = rootView;
        this.button = button;
        this.list = list;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * A true attachToParent with a null parent throws a NullPointerException at addView.
     */
    public static ButtonListBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        View root = inflater.inflate(R.layout.button_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The button is checked before the list, and only the first missing id is named in the
     * exception.
     */
    public static ButtonListBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // The button field reads R.id.listButton.
            id = R.id.listButton;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException.
            return new ButtonListBinding((RelativeLayout) rootView, button, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
