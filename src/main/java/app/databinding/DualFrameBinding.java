/*
 * Holds typed references to the four required children of the dual_frame layout under a
 * LinearLayout root: a divider, two FrameLayouts and a footer view. inflate creates the tree and
 * passes its root to bind, which resolves the children in order and throws NullPointerException
 * naming the first id it cannot find. Only the three-argument inflate exists, so callers must give
 * a parent and say whether to attach.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class DualFrameBinding {
  private final LinearLayout rootView;

  public final View divider;

  public final FrameLayout frameOne;

  public final FrameLayout frameTwo;

  public final View footerView;

  private DualFrameBinding(LinearLayout rootView, View divider,
      FrameLayout frameOne, FrameLayout frameTwo, View footerView) {
    this.rootView = rootView;
    this.divider = divider;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.footerView = footerView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DualFrameBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding afterwards gives the root parent's layout
    // params while leaving attachment to the flag; a null parent with the flag true throws at
    // addView.
    View root = inflater.inflate(R.layout.dual_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DualFrameBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.frameOne;
      FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = R.id.frameTwo;
      FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = R.id.footer_view;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other class throws
      // ClassCastException here, after all four lookups pass.
      return new DualFrameBinding((LinearLayout) rootView, divider, frameOne, frameTwo, footerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
