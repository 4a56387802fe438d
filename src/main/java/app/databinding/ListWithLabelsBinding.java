/*
 * Inflates or wraps the list_with_labels layout and resolves the RecyclerView and the TextView
 * under it. Only the three-argument inflate is offered, so a caller always passes a parent, or
 * null, along with whether to attach. bind throws, naming the first id it cannot find, and the
 * root must be a LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

/**
 * Binds R.layout.list_with_labels: a list of choices and a text link under it.
 */
public final class ListWithLabelsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled by the lookup of R.id.list_link_text, so that id, not the field's name, is what the
   * layout must contain.
   */
  @NonNull
  public final TextView textView1;

  private ListWithLabelsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull TextView textView1) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textView1 = textView1;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListWithLabelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the layout root rather than the parent, and the root takes its
    // layout params from parent when one is given.
    View root = inflater.inflate(R.layout.list_with_labels, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListWithLabelsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // recycler_view is looked up first, so when both views are missing the message names
      // recycler_view.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.list_link_text;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // The root is cast only after both lookups have succeeded; a root of another type throws
      // ClassCastException.
      return new ListWithLabelsBinding((LinearLayout) rootView, recyclerView, textView1);
    }
    // id still holds the id whose lookup failed, and it is converted to its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
