package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.views.KeyboardAwareEditText;

import app.R;

/**
 * Holds the views of R.layout.search_list; all fields are non-null once bind returns.
 */
public final class SearchListBinding {
    private final LinearLayout rootView;

    public final CardView cardView;

    public final RecyclerView recyclerView;

    public final FrameLayout frameLayout;

    public final KeyboardAwareEditText searchInput;

    public final SwipeRefreshLayout swipeRefresh;

    public final TextView emptyText;

    private SearchListBinding(LinearLayout rootView, CardView cardView, RecyclerView recyclerView,
                              FrameLayout frameLayout, KeyboardAwareEditText searchInput,
                              SwipeRefreshLayout swipeRefresh, TextView emptyText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.recyclerView = recyclerView;
        this.frameLayout = frameLayout;
        this.searchInput = searchInput;
        this.swipeRefresh = swipeRefresh;
        this.emptyText = emptyText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A true attachToParent needs a non-null parent, since the root is added with addView after
     * inflating.
     */
    public static SearchListBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the ids in field order and reports only the first one missing, by resource name, in a
     * NullPointerException.
     */
    public static SearchListBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.searchInput;
            KeyboardAwareEditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            // The root is cast without a check; a root that is not a LinearLayout throws
            // ClassCastException even when every child was found.
            return new SearchListBinding((LinearLayout) rootView, cardView, recyclerView,
                    frameLayout, searchInput, swipeRefresh, emptyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
