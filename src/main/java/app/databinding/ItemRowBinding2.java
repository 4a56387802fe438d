/*
 * Wraps a row layout whose root is a LinearLayout holding an icon and two text views. It offers
 * only bind, so it is built from a view already in a hierarchy, as RefreshListBinding does with
 * its included row.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class ItemRowBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView detailText;

  private ItemRowBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout rowLayout,
      @NonNull AppCompatImageView iconImage, @NonNull TextView titleText,
      @NonNull TextView detailText) {
    this.rootView = rootView;
    this.rowLayout = rowLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.detailText = detailText;
  }

  @NonNull
  public static ItemRowBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by cast because findChildViewById searches children only, so rowLayout
      // and rootView refer to the same object.
      LinearLayout rowLayout = (LinearLayout) rootView;

      id = R.id.row_icon;
      AppCompatImageView iconImage =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.row_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.row_detail;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      return new ItemRowBinding2((LinearLayout) rootView, rowLayout, iconImage, titleText,
          detailText);
    }
    // Reached after any break. id then holds the first of the three children that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
