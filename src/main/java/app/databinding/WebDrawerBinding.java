/*
 * Binds the web_drawer layout, whose DrawerLayout root holds a content layout, a nested navigation
 * header binding, a footer row, a Toolbar and a WebView. The one-argument inflate forwards to the
 * other with no parent, which inflates the layout and passes the root to bind. bind finds each
 * child by id and throws a NullPointerException naming the first missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class WebDrawerBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Set to the root itself in bind, so drawer and getRoot() are the same DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Built by LeftMenuBinding.bind from the child with id contentInclude; footerLayout above holds
   * login_button_row.
   */
  @NonNull
  public final LeftMenuBinding navHeader;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  /**
   * navHeader comes before footerLayout here, unlike the field order; the call in bind must match
   * it.
   */
  private WebDrawerBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawer,
      @NonNull LinearLayout contentLayout, @NonNull LeftMenuBinding navHeader,
      @NonNull LinearLayout footerLayout, @NonNull Toolbar toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.navHeader = navHeader;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebDrawerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the missing one
    int id;
    missingId: {
      // This cast is not part of any lookup, so a root that is not a DrawerLayout throws
      // ClassCastException before any id is checked.
      DrawerLayout drawer = (DrawerLayout) rootView;

      LinearLayout contentLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id = R.id.coordinator);
      if (contentLayout == null) {
        break missingId;
      }

      View view_navHeader = ViewBindings.findChildViewById(rootView, id = R.id.contentInclude);
      if (view_navHeader == null) {
        break missingId;
      }
      LeftMenuBinding navHeader = LeftMenuBinding.bind(view_navHeader);

      LinearLayout footerLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id = R.id.login_button_row);
      if (footerLayout == null) {
        break missingId;
      }

      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id = R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // contentLayout holds coordinator, toolbar holds toolbar and webView holds webView.
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id = R.id.webView);
      if (webView == null) {
        break missingId;
      }

      return new WebDrawerBinding((DrawerLayout) rootView, drawer, contentLayout, navHeader,
          footerLayout, toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
