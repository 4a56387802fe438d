package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.github.clans.fab.FloatingActionButton;

import app.R;

/**
 * Holds the views of R.layout.list_screen, including headerLayout, which is a nested binding
 * rather than a view.
 */
public final class ListScreenBinding {
    private final RelativeLayout rootView;

    public final Button button;

    public final TextView emptyText;

    public final FloatingActionButton addButton;

    public final RelativeLayout contentContainer;

    public final RecyclerView recyclerView;

    public final KeyboardEditTextBinding headerLayout;

    public final SwipeRefreshLayout swipeRefresh;

    public final Toolbar toolbar;

    public final TextView titleText;

    public final TextView subtitleText;

    private ListScreenBinding(RelativeLayout rootView, Button button, TextView emptyText,
                              FloatingActionButton addButton, RelativeLayout contentContainer,
                              RecyclerView recyclerView, KeyboardEditTextBinding headerLayout,
                              SwipeRefreshLayout swipeRefresh, Toolbar toolbar, TextView titleText,
                              TextView subtitleText) {
        this.rootView = rootView;
        this.button = button;
        this.emptyText = emptyText;
        this.addButton = addButton;
        this.contentContainer = contentContainer;
        this.recyclerView = recyclerView;
        this.headerLayout = headerLayout;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach the root.
     */
    public static ListScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, since the root is added with addView after
     * inflating with attach set to false.
     */
    public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run in field order, and the first missing id is reported in a NullPointerException.
     * Several field names differ from their ids, for example button comes from R.id.actionButton.
     */
    public static ListScreenBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.actionButton;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.emptyLabel;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.addButton;
            FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            // contentContainer is the root itself, cast without a check; a root that is not a
            // RelativeLayout throws ClassCastException here, before the later lookups.
            RelativeLayout contentContainer = (RelativeLayout) rootView;

            id = R.id.itemsRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.headerLayout;
            // Only the header root is looked up here; its own children are checked by the nested
            // bind.
            View headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            // The nested bind can throw for a missing view inside the header, before swipeRefresh,
            // toolbar and the titles are checked.
            KeyboardEditTextBinding binding_headerLayout =
                    KeyboardEditTextBinding.bind(headerLayout);

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.toolbarSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new ListScreenBinding((RelativeLayout) rootView, button, emptyText, addButton,
                    contentContainer, recyclerView, binding_headerLayout, swipeRefresh, toolbar,
                    titleText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
