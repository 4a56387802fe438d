/*
 * Binds the recycler_only layout: its FrameLayout root and the one RecyclerView under it. With a
 * single lookup, bind needs no labelled block and throws straight away when the list is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

/**
 * Binding for R.layout.recycler_only: a FrameLayout root holding one RecyclerView.
 */
public final class RecyclerOnlyBinding {
    private final FrameLayout rootView;

    public final RecyclerView recyclerView;

    private RecyclerOnlyBinding(FrameLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating against parent without attaching keeps the root's layout params. A true
     * attachToParent needs a non-null parent.
     */
    public static RecyclerOnlyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recycler_only, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerOnlyBinding bind(View rootView) {
        // findChildViewById searches only below the root, so the RecyclerView cannot be the root
        // view itself.
        int id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast throws ClassCastException if the layout's root is not a FrameLayout.
        return new RecyclerOnlyBinding((FrameLayout) rootView, recyclerView);
    }
}
