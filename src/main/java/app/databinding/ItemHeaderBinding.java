/*
 * Wraps an existing item_header root and resolves its three required children. There is no inflate
 * method, so the caller must already hold the inflated view. bind finds cancelButton, titleText
 * and moreButton in that order and throws, naming the first id that is missing. The root must be a
 * LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

/**
 * Holds the views of R.layout.item_header, the title row of a dialog with a cancel and a more
 * button; every field is non-null once bind returns.
 */
public final class ItemHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageButton moreButton;

  /**
   * Private, so instances come only from bind, after all three lookups have succeeded.
   */
  private ItemHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageButton cancelButton,
      @NonNull TextView titleText, @NonNull ImageButton moreButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.titleText = titleText;
    this.moreButton = moreButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block to the throw below; success leaves the block only
    // through its return.
    missingId: {
      // These ids are camelCase, so a layout that spells them in snake_case would not be matched.
      // The first missing id in this order is the one reported.
      id = R.id.cancelButton;
      ImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException after all three
      // views have been found.
      return new ItemHeaderBinding((LinearLayout) rootView, cancelButton, titleText, moreButton);
    }
    // Turns the id of the failed lookup into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
