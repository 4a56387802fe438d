/*
 * Binds the eleven child views of the document_tree layout, among them a DocumentGridView, a
 * TabLayout, a HorizontalScrollView and a Toolbar, to final fields of one object. The one-argument
 * inflate delegates with a null parent and no attach. The three-argument form inflates, optionally
 * adds the result to parent, and calls bind. bind resolves each id in the order the fields are
 * declared and stops at the first missing view with a NullPointerException carrying that view's
 * resource name. The root itself must be a LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.treeview.gridmode.DocumentGridView;
import com.google.android.material.tabs.TabLayout;

public final class DocumentTreeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DocumentGridView gridView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final HorizontalScrollView tabScroll;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView emptyText;

  private DocumentTreeBinding(@NonNull LinearLayout rootView, @NonNull DocumentGridView gridView,
      @NonNull ImageView iconImage, @NonNull LinearLayout contentLayout,
      @NonNull TextView titleText, @NonNull ImageView actionIcon, @NonNull Button actionButton,
      @NonNull LinearLayout toolbarLayout, @NonNull HorizontalScrollView tabScroll,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.actionIcon = actionIcon;
    this.actionButton = actionButton;
    this.toolbarLayout = toolbarLayout;
    this.tabScroll = tabScroll;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.emptyText = emptyText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentTreeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to generate layout params from, so the root's
    // layout_ attributes from XML are not applied. Passing false keeps the null parent away from
    // addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentTreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.document_tree, parent, false);
    // parent is @Nullable here, so attachToParent true with a null parent throws
    // NullPointerException at addView. Callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentTreeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.documentGridView;
      // Each cast assumes the layout declares that id with a compatible view class. A mismatch
      // throws ClassCastException rather than the missing-view error.
      DocumentGridView gridView = (DocumentGridView) ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.documentTreeContent;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.actionIcon;
      ImageView actionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      LinearLayout toolbarLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tabScroll;
      HorizontalScrollView tabScroll =
          (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (tabScroll == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The Toolbar is looked up by documentTreeToolbar, not by the id of toolbarLayout, and both
      // lookups must succeed for bind to return.
      id = R.id.documentTreeToolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new DocumentTreeBinding((LinearLayout) rootView, gridView, iconImage, contentLayout,
          titleText, actionIcon, actionButton, toolbarLayout, tabScroll, tabLayout, toolbar,
          emptyText);
    }
    // Example: a layout lacking emptyText passes the ten earlier lookups and reaches here with id
    // equal to R.id.emptyText. The exception text then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
