/*
 * Binds the sync_toolbar_frame layout, a ConstraintLayout root with a FrameLayout container and an
 * AndroidX Toolbar, into a typed holder. Both inflate overloads lead to bind, which checks
 * container and then toolbar and throws NullPointerException with the first missing resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class ToolbarFrameBinding2 {
  private final ConstraintLayout rootView;

  public final FrameLayout container;

  public final Toolbar toolbar;

  private ToolbarFrameBinding2(ConstraintLayout rootView,
      FrameLayout container, Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.toolbar = toolbar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ToolbarFrameBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarFrameBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params; the root is attached
    // below when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.sync_toolbar_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToolbarFrameBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only a ConstraintLayout root passes this cast; any other class throws ClassCastException.
      return new ToolbarFrameBinding2((ConstraintLayout) rootView, container, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
