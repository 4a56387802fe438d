/*
 * Binds the pager_fab layout: a LinearLayout root holding a floating action button, a ViewPager
 * and an included sub-layout wrapped as a FabPanelBinding. Both inflate overloads end in bind,
 * which finds the three children by ID in order and throws naming the first one absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class PagerFabBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Holds the nested binding for the included sub-layout rather than its root View.
   */
  @NonNull
  public final FabPanelBinding includedPanel;

  private PagerFabBinding(@NonNull LinearLayout rootLayout,
      @NonNull FloatingActionButton addButton, @NonNull ViewPager viewPager,
      @NonNull FabPanelBinding includedPanel) {
    this.rootLayout = rootLayout;
    this.addButton = addButton;
    this.viewPager = viewPager;
    this.includedPanel = includedPanel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PagerFabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by addView only when requested, so parent must not
    // be null when attachToParent is true.
    View root = inflater.inflate(R.layout.pager_fab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerFabBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.add_button;
      FloatingActionButton addButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.add_button);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.included_panel;
      // The include is null-checked here, then FabPanelBinding.bind is run on it. That bind runs
      // before the root cast, and any exception it throws propagates unchanged.
      View includedPanel = ViewBindings.findChildViewById(rootView, R.id.included_panel);
      if (includedPanel == null) {
        break missingId;
      }
      FabPanelBinding binding_includedPanel = FabPanelBinding.bind(includedPanel);

      // The LinearLayout cast happens last, so a wrongly typed root is detected only after all
      // children have resolved.
      return new PagerFabBinding((LinearLayout) rootView, addButton, viewPager,
          binding_includedPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
