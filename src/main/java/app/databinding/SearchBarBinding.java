/*
 * Binds nine views under a RelativeLayout root: two Buttons, an ImageView, an EditText, a
 * LinearLayout, two TextViews, a Toolbar and a nested RelativeLayout. The file imports no R class,
 * so the layout and every child id are literal ints. inflate builds the tree, adds it to parent
 * only on request, and calls bind. bind resolves the ids one by one and throws a
 * NullPointerException carrying the resource name of the first one absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final LinearLayout resultsLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout containerLayout;

  private SearchBarBinding(@NonNull RelativeLayout rootView, @NonNull Button backButton,
      @NonNull ImageView iconImage, @NonNull EditText searchField,
      @NonNull LinearLayout resultsLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull Button actionButton, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout containerLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.iconImage = iconImage;
    this.searchField = searchField;
    this.resultsLayout = resultsLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
    this.toolbar = toolbar;
    this.containerLayout = containerLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // A literal layout id must equal the one the app's resources define for this layout. A
    // mismatch surfaces only at runtime, inside inflate.
    View root = inflater.inflate(2131558550, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in field order, not ascending id order. The toolbar's id is lower than the
      // back button's, and the container's lies well above the rest.
      id = 2131362577;
      Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131362578;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362580;
      EditText searchField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = 2131362581;
      LinearLayout resultsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (resultsLayout == null) {
        break missingId;
      }

      id = 2131362582;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362583;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362584;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The toolbar is found after views with higher ids. If it were missing, the seven earlier
      // lookups would already have succeeded and the error would name this id.
      id = 2131362576;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131363999;
      // containerLayout is a descendant found by id, not the root, even though both are
      // RelativeLayouts.
      RelativeLayout containerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // Every lookup succeeded at this point. The root cast throws ClassCastException if the top
      // view is not a RelativeLayout.
      return new SearchBarBinding((RelativeLayout) rootView, backButton, iconImage, searchField,
          resultsLayout, titleText, subtitleText, actionButton, toolbar, containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
