/*
 * Holds a list view and two labels under a ConstraintLayout root. inflate inflates without
 * attaching, adds the root to the parent if asked, and passes it to bind. bind finds the list,
 * then the title, then the subtitle, and throws naming the first one absent, so a returned holder
 * never has a null field.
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
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class RecyclerTextBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Parameters put the list before the labels, matching the lookup order in bind rather than the
   * field order.
   */
  private RecyclerTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView label1, @NonNull TextView label2) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.label1 = label1;
    this.label2 = label2;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the result, which bind requires; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.recycler_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerTextBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.company_size_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The title is checked only after the list was found, so when both are missing the error
      // names the list.
      id = R.id.list_title;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.company_size_subtitle;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      // The root's type is checked only at runtime; a root of another type fails here with
      // ClassCastException.
      return new RecyclerTextBinding((ConstraintLayout) rootView, recyclerView, label1, label2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
