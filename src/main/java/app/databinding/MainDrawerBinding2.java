/*
 * Binds R.layout.main_drawer, whose root is a DrawerLayout. inflate builds the layout and calls
 * bind, which finds the direct children by id and wraps four of them (navigationPanel,
 * documentContent, panel, bottomSheet) in nested bindings as it goes. A nested bind runs as soon
 * as its view is found, so its failure can end the lookup before later ids are checked. The nested
 * IncludedPanelBinding keeps optional views, which may be null even though this holder does not
 * throw.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class MainDrawerBinding2 {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Found under R.id.drawerNavController. bind does not inflate the ViewStub.
   */
  @NonNull
  public final ViewStub viewStub;

  /**
   * The same object as the private root. bind casts rootView to fill it and does no lookup.
   */
  @NonNull
  public final DrawerLayout navigationDrawer;

  /**
   * A nested FabMenuBinding built from the view with id navigationPanel.
   */
  @NonNull
  public final FabMenuBinding navigationPanel;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * A nested LeftMenuBinding built from the view with id documentContent.
   */
  @NonNull
  public final LeftMenuBinding documentContent;

  /**
   * A nested IncludedPanelBinding. Only its header is guaranteed, and its other fields may be
   * null.
   */
  @NonNull
  public final IncludedPanelBinding panel;

  /**
   * Found under R.id.mainTabLayout.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Found under R.id.mainToolbar. secondaryToolbar below uses R.id.secondaryToolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Toolbar secondaryToolbar;

  @NonNull
  public final ToolbarPanelBinding bottomSheet;

  private MainDrawerBinding2(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull ViewStub viewStub, @NonNull DrawerLayout navigationDrawer,
      @NonNull FabMenuBinding navigationPanel, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull LeftMenuBinding documentContent, @NonNull IncludedPanelBinding panel,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull Toolbar secondaryToolbar,
      @NonNull ToolbarPanelBinding bottomSheet) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.viewStub = viewStub;
    this.navigationDrawer = navigationDrawer;
    this.navigationPanel = navigationPanel;
    this.coordinatorLayout = coordinatorLayout;
    this.documentContent = documentContent;
    this.panel = panel;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.secondaryToolbar = secondaryToolbar;
    this.bottomSheet = bottomSheet;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDrawerBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDrawerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the DrawerLayout itself as the result for bind. Attaching is done with addView
    // below.
    View root = inflater.inflate(R.layout.main_drawer, parent, false);
    // A true flag with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDrawerBinding2 bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Only a null from a lookup at this level breaks to the throw. Exceptions from the nested bind
    // calls bypass this block and carry their own message.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.drawerNavController;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      // There is no lookup here: the root itself is cast. If it is not a DrawerLayout, a
      // ClassCastException is thrown before the remaining children are checked.
      DrawerLayout navigationDrawer = (DrawerLayout) rootView;

      id = R.id.navigationPanel;
      View navigationPanel = ViewBindings.findChildViewById(rootView, id);
      if (navigationPanel == null) {
        break missingId;
      }
      // Runs right after navigationPanel is found, so a failure inside FabMenuBinding.bind
      // surfaces before coordinatorLayout is looked up.
      FabMenuBinding binding_navigationPanel = FabMenuBinding.bind(navigationPanel);

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.documentContent;
      View documentContent = ViewBindings.findChildViewById(rootView, id);
      if (documentContent == null) {
        break missingId;
      }
      // Any exception from LeftMenuBinding.bind propagates as it is, not through missingId.
      LeftMenuBinding binding_documentContent = LeftMenuBinding.bind(documentContent);

      id = R.id.panel;
      View panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }
      // IncludedPanelBinding.bind throws only if the header inside panel is missing. Its other
      // views may simply come back null.
      IncludedPanelBinding binding_panel = IncludedPanelBinding.bind(panel);

      id = R.id.mainTabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.mainToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.secondaryToolbar;
      Toolbar secondaryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (secondaryToolbar == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      ToolbarPanelBinding binding_bottomSheet = ToolbarPanelBinding.bind(bottomSheet);

      // The root is cast a second time here. It is the same object already stored as
      // navigationDrawer.
      return new MainDrawerBinding2((DrawerLayout) rootView, appBarLayout, viewStub,
          navigationDrawer, binding_navigationPanel, coordinatorLayout, binding_documentContent,
          binding_panel, tabLayout, toolbar, secondaryToolbar, binding_bottomSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
