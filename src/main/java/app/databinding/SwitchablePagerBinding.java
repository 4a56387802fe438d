/*
 * Binds the switchable_pager layout: a LinearLayout root holding a toolbar header, bound as a
 * nested ToolbarTitleBinding3, and a SwipeSwitchableViewPager. bind resolves the header first,
 * then the pager, and throws naming the first ID not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.views.SwipeSwitchableViewPager;

import androidx.viewbinding.ViewBindings;

public final class SwitchablePagerBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * This is the nested binding built from the view under header_binding, not that view itself.
   */
  @NonNull
  public final ToolbarTitleBinding3 headerBinding;

  @NonNull
  public final SwipeSwitchableViewPager swipePager;

  private SwitchablePagerBinding(@NonNull LinearLayout rootLayout,
      @NonNull ToolbarTitleBinding3 headerBinding,
      @NonNull SwipeSwitchableViewPager swipePager) {
    this.rootLayout = rootLayout;
    this.headerBinding = headerBinding;
    this.swipePager = swipePager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SwitchablePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchablePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.switchable_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchablePagerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.header_binding;
      // The header view must itself be a Toolbar containing a toolbar_title child, because
      // ToolbarTitleBinding3.bind casts it and looks that child up. If the title is absent, the
      // nested bind throws naming toolbar_title before swipe_pager is ever checked.
      View headerBinding = ViewBindings.findChildViewById(rootView, R.id.header_binding);
      if (headerBinding == null) {
        break missingId;
      }
      ToolbarTitleBinding3 binding_headerBinding = ToolbarTitleBinding3.bind(headerBinding);

      id = R.id.swipe_pager;
      SwipeSwitchableViewPager swipePager = (SwipeSwitchableViewPager) ViewBindings.findChildViewById(rootView, R.id.swipe_pager);
      if (swipePager == null) {
        break missingId;
      }

      // The pager is stored as found, and the root is cast to LinearLayout only here, after both
      // children have resolved.
      return new SwitchablePagerBinding((LinearLayout) rootView, binding_headerBinding, swipePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
