/*
 * Holds the footer's root and its three child views, found once by id under the root handed to
 * bind; bind fails at once when any of them is missing.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.solrefen.solrefen.R;

/**
 * The footer of the form filling screen with the add signature and finalise buttons
 * (R.layout.form_fill_footer, included).
 */
public final class FormFooterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Button addSignatureButton;

  @NonNull
  public final Button finalizeButton;

  private FormFooterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull Button addSignatureButton, @NonNull Button finalizeButton) {
    this.rootView = rootView;
    this.container = container;
    this.addSignatureButton = addSignatureButton;
    this.finalizeButton = finalizeButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFooterBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this block with id still set to the id that failed,
    // skipping the return; the only way out other than the return is the throw below.
    missingId: {
      id = R.id.footer_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.add_signature_button;
      Button addSignatureButton = ViewBindings.findChildViewById(rootView, id);
      if (addSignatureButton == null) {
        break missingId;
      }

      id = R.id.finalize_button;
      Button finalizeButton = ViewBindings.findChildViewById(rootView, id);
      if (finalizeButton == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so binding a root of another type throws
      // ClassCastException.
      return new FormFooterBinding((LinearLayout) rootView, container, addSignatureButton, finalizeButton);
    }
    // getResourceName gives the full package:type/entry name, which the error message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
