/*
 * Binds a ConstraintLayout-rooted screen with a toolbar, a content row, a text view, an action
 * button and an included layout bound through ExpandableListBinding. Both inflate overloads end in
 * bind. bind looks up each child in order, builds the nested binding for the include, and throws,
 * naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class ScreenToolbarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Nested binding for the included layout. Its fields reach the views inside it.
   */
  @NonNull
  public final ExpandableListBinding includedLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button actionButton;

  private ScreenToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView titleText,
      @NonNull ConstraintLayout container, @NonNull ExpandableListBinding includedLayout,
      @NonNull Toolbar toolbar, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.container = container;
    this.includedLayout = includedLayout;
    this.toolbar = toolbar;
    this.actionButton = actionButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.signature_content;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.signature_clear_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root itself, cast because findChildViewById does not match the root, so container and
      // rootView are one object.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.signature_form_include;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // A missing view inside the include makes ExpandableListBinding.bind throw with its own id,
      // before the toolbar and button lookups run.
      ExpandableListBinding expandableList = ExpandableListBinding.bind(includedLayout);

      id = R.id.signature_toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.signature_save_button;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new ScreenToolbarBinding((ConstraintLayout) rootView, contentLayout, titleText,
          container, expandableList, toolbar, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScreenToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the view is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root that bind casts.
    // Attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.screen_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
