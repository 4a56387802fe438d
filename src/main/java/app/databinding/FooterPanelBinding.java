/*
 * Wraps the views of the footer_panel layout, a LinearLayout root holding two dividers and two
 * FrameLayout containers. inflate creates the layout and can attach it to a parent, while bind
 * takes an already inflated root, finds each child by ID and throws if any is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;

import com.solrefen.solrefen.R;

public final class FooterPanelBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final View footerDivider;

  private FooterPanelBinding(@NonNull LinearLayout rootLayout, @NonNull View headerDivider,
      @NonNull FrameLayout topContainer, @NonNull FrameLayout bottomContainer,
      @NonNull View footerDivider) {
    this.rootLayout = rootLayout;
    this.headerDivider = headerDivider;
    this.topContainer = topContainer;
    this.bottomContainer = bottomContainer;
    this.footerDivider = footerDivider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FooterPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view,
    // so inflate returns the layout's own root and the addView below is the only attach step.
    View root = inflater.inflate(R.layout.footer_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterPanelBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block to the error path. Views are checked in
    // this order, and no later view is searched once one is absent.
    missingId: {
      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, R.id.header_divider);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.top_container;
      FrameLayout topContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.top_container);
      if (topContainer == null) {
        break missingId;
      }

      // The bottomContainer field is filled from the lower_container ID, which does not match its
      // name.
      id = R.id.lower_container;
      FrameLayout bottomContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.lower_container);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, R.id.footer_divider);
      if (footerDivider == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found, so a root of another
      // type fails here with ClassCastException rather than with the missing-view error.
      return new FooterPanelBinding((LinearLayout) rootView, headerDivider, topContainer,
          bottomContainer, footerDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
