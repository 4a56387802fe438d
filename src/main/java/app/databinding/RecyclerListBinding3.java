/*
 * Binds the views of the recycler_list_add_item layout into final fields: a ConstraintLayout root
 * with two recycler views, a divider and an empty-state text. inflate creates the view tree and
 * passes its root to bind. bind finds each required child by id and throws if any is missing.
 * Callers then reach the children through the public fields and the root through getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.views.MaxHeightRecyclerView;

import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding3 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaxHeightRecyclerView listView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView emptyText;

  private RecyclerListBinding3(@NonNull ConstraintLayout rootView,
      @NonNull MaxHeightRecyclerView listView, @NonNull RecyclerView recyclerView,
      @NonNull View dividerView, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.listView = listView;
    this.recyclerView = recyclerView;
    this.dividerView = dividerView;
    this.emptyText = emptyText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params while the
    // call still returns the new root rather than the parent. Attaching is done by hand below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_list_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding3 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in declaration order, so the exception names the first absent id. For example,
    // with both listView and emptyText gone, only listView is reported.
    missingId: {
      id = R.id.listView;
      MaxHeightRecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root of another type throws
      // ClassCastException here rather than the missing-view exception.
      return new RecyclerListBinding3((ConstraintLayout) rootView, listView, recyclerView,
          dividerView, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
