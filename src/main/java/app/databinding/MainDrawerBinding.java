/*
 * Binds the settings_drawer layout under a ConstraintLayout root, with nested bindings for its
 * content panel, footer and navigation header. bind requires coordinator, settings_content_panel
 * and settings_footer, and throws a NullPointerException naming the first one missing. drawer and
 * settings_nav_header are optional.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class MainDrawerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final DrawerLayout drawer;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ScrollDetailBinding contentPanel;

  @NonNull
  public final FooterBinding footer;

  @Nullable
  public final LeftMenuBinding navHeader;

  /**
   * Not looked up: bind sets it to the root itself, so mainLayout and getRoot() return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Parameter order differs from field order, with navHeader fourth and footer last; the call in
   * bind must match it.
   */
  private MainDrawerBinding(@NonNull ConstraintLayout rootView, @Nullable DrawerLayout drawer,
      @NonNull LinearLayout contentLayout, @Nullable LeftMenuBinding navHeader,
      @NonNull ScrollDetailBinding contentPanel, @NonNull ConstraintLayout mainLayout,
      @NonNull FooterBinding footer) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.contentLayout = contentLayout;
    this.contentPanel = contentPanel;
    this.footer = footer;
    this.navHeader = navHeader;
    this.mainLayout = mainLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDrawerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the missing one
    int id;
    missingId: {
      // The drawer and the nav header may be absent; they are passed on as null then
      DrawerLayout drawer = (DrawerLayout) ViewBindings.findChildViewById(rootView, id = R.id.drawer);

      // From here id is reassigned before each lookup, so a break reports the required view that
      // failed. The optional lookups never break, so their ids are never reported.
      LinearLayout contentLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id = R.id.coordinator);
      if (contentLayout == null) {
        break missingId;
      }

      LeftMenuBinding navHeader;
      View view_navHeader = ViewBindings.findChildViewById(rootView, id = R.id.settings_nav_header);
      if (view_navHeader != null) {
        navHeader = LeftMenuBinding.bind(view_navHeader);
      } else {
        navHeader = null;
      }

      ScrollDetailBinding contentPanel;
      View view_contentPanel = ViewBindings.findChildViewById(rootView, id = R.id.settings_content_panel);
      // The nested ScrollDetailBinding is built only after the panel view is found. navHeader, by
      // contrast, is passed to LeftMenuBinding.bind only when its view is present.
      if (view_contentPanel == null) {
        break missingId;
      }
      contentPanel = ScrollDetailBinding.bind(view_contentPanel);

      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      FooterBinding footer;
      View view_footer = ViewBindings.findChildViewById(rootView, id = R.id.settings_footer);
      if (view_footer != null) {
        footer = FooterBinding.bind(view_footer);
      } else {
        break missingId;
      }

      return new MainDrawerBinding((ConstraintLayout) rootView, drawer, contentLayout, navHeader,
          contentPanel, mainLayout, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
