/*
 * Binds the loading layout, whose root is a ConstraintLayout rather than a LinearLayout, to a
 * FrameLayout container, a ProgressBar and a message TextView. inflate builds the tree and routes
 * it through bind, which finds the three children in order and throws NullPointerException naming
 * the first absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class LoadingBinding {
  private final ConstraintLayout rootView;

  /**
   * Looked up under loading_container; the field name differs from that id, and the id is the name
   * an error message shows.
   */
  public final FrameLayout container;

  public final ProgressBar progress;

  public final TextView message;

  private LoadingBinding(ConstraintLayout rootView, FrameLayout container,
      ProgressBar progress, TextView message) {
    this.rootView = rootView;
    this.container = container;
    this.progress = progress;
    this.message = message;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.loading_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // getRoot returns ConstraintLayout, so this cast throws ClassCastException if the layout's
      // root is of another class.
      return new LoadingBinding((ConstraintLayout) rootView, container, progress, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
