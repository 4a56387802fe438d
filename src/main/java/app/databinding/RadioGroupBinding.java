/*
 * Holds typed references to the views of a layout whose LinearLayout root contains two radio
 * buttons, a radio group, a caption and an icon. Instances come only from bind, which is given an
 * already inflated view. bind looks up each required child by id in a fixed order and stops at the
 * first one that is absent. Otherwise it passes the views to the private constructor, storing the
 * root both as rootView and as optionsLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solrefen.solrefen.R;

import androidx.viewbinding.ViewBindings;

public final class RadioGroupBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton firstRadio;

  @NonNull
  public final RadioButton secondRadio;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView iconView;

  private RadioGroupBinding(@NonNull LinearLayout rootView, @NonNull RadioButton firstRadio,
      @NonNull RadioButton secondRadio, @NonNull LinearLayout optionsLayout,
      @NonNull RadioGroup radioGroup, @NonNull TextView captionText, @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.optionsLayout = optionsLayout;
    this.radioGroup = radioGroup;
    this.captionText = captionText;
    this.iconView = iconView;
  }

  @NonNull
  public static RadioGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw with id still holding
    // the id that failed. A successful run returns from inside the block and never reaches the
    // throw.
    missingId: {
      id = R.id.firstRadio;
      RadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      id = R.id.secondRadio;
      RadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      // The cast runs only after both radio buttons are found. A root that is not a LinearLayout
      // and also lacks firstRadio reports the missing view instead of throwing ClassCastException.
      LinearLayout optionsLayout = (LinearLayout) rootView;

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      return new RadioGroupBinding(optionsLayout, firstRadio, secondRadio, optionsLayout,
          radioGroup, captionText, iconView);
    }
    // Example: if captionText is absent, id still holds R.id.captionText, and the message carries
    // its package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
