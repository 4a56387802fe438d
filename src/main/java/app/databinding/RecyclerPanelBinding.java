/*
 * Binds a layout whose ConstraintLayout root holds a RecyclerView, two text views and a plain
 * view. inflate passes the root to bind, which looks the four children up by id in order. If one
 * is missing, bind throws a NullPointerException naming the first missing one.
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

public final class RecyclerPanelBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * text1 holds upload_error_action and text2 holds upload_error_entity, the same ids
   * CardListBinding uses for its text1 and text6.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final View view;

  private RecyclerPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull View view) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.text1 = text1;
    this.text2 = text2;
    this.view = view;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is given as a numeric literal rather than an R constant, so a search for
    // a layout name will not find this use.
    View root = inflater.inflate(2131558667, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPanelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the missing one
    int id;
    missingId: {
      RecyclerView recyclerView =
          (RecyclerView) ViewBindings.findChildViewById(rootView, id = R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.upload_error_action);
      if (text1 == null) {
        break missingId;
      }

      TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.upload_error_entity);
      if (text2 == null) {
        break missingId;
      }

      // This view id is also a numeric literal. If the view is missing, getResourceName below
      // turns the literal into its resource name for the message.
      View view = ViewBindings.findChildViewById(rootView, id = 2131364547);
      if (view == null) {
        break missingId;
      }

      return new RecyclerPanelBinding((ConstraintLayout) rootView, recyclerView, text1, text2,
          view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
