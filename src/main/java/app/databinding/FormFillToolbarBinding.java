/*
 * Wraps the root of the form_fill_toolbar layout, as FormFillBinding.bind does with the view it
 * finds under toolbar_content, and resolves that root's six required children. There is no inflate
 * method, so the holder can only serve a view that is already inflated. bind searches in a fixed
 * order and throws, naming the first id it cannot find. The root must be a LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.solrefen.solrefen.R;

/**
 * Title, subtitle and the editing or finalised actions shown in the toolbar of the form
 * filling screen (R.layout.form_fill_toolbar, included).
 */
public final class FormFillToolbarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout editingActions;

  @NonNull
  public final LinearLayout finalisedActions;

  @NonNull
  public final Button reopenButton;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Private, so every instance comes from bind after all six lookups have succeeded.
   */
  private FormFillToolbarBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull LinearLayout editingActions, @NonNull LinearLayout finalisedActions, @NonNull Button reopenButton, @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.editingActions = editingActions;
    this.finalisedActions = finalisedActions;
    this.reopenButton = reopenButton;
    this.closeButton = closeButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFillToolbarBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, so a missing one can be named in the error.
    int id;
    // A missing view breaks out of this block to the throw below; a successful bind leaves the
    // block only through its return.
    missingId: {
      // The lookups are limited to views below rootView, so the title_text id used by other
      // layouts does not clash with this one. The order here fixes which id gets reported: with
      // both title_text and close_button missing, the message names title_text.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.editing_actions;
      LinearLayout editingActions = ViewBindings.findChildViewById(rootView, id);
      if (editingActions == null) {
        break missingId;
      }

      id = R.id.finalised_actions;
      LinearLayout finalisedActions = ViewBindings.findChildViewById(rootView, id);
      if (finalisedActions == null) {
        break missingId;
      }

      id = R.id.reopen_button;
      Button reopenButton = ViewBindings.findChildViewById(rootView, id);
      if (reopenButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all six children
      // have been found.
      return new FormFillToolbarBinding((LinearLayout) rootView, titleText, subtitleText, editingActions, finalisedActions, reopenButton, closeButton);
    }
    // Converts the id of the failed lookup to its package:type/entry name. Since this bind runs
    // nested inside FormFillBinding.bind, this message is the one that reaches that caller's
    // caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
