/*
 * Finds the status line's two layouts and text view under the root given to bind and keeps them in
 * final fields with the root; the lookups run in order and the first one not found ends binding
 * with an exception.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.solrefen.solrefen.R;

/**
 * The status line of the form filling screen (R.layout.form_fill_status, included).
 */
public final class StatusBarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView statusText;

  private StatusBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout statusContainer, @NonNull LinearLayout statusLayout, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.statusContainer = statusContainer;
    this.statusLayout = statusLayout;
    this.statusText = statusText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusBarBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, so a missing one can be named in the error.
    int id;
    // A missing view jumps past the constructor call to the throw; id keeps the failing lookup's
    // id, so with status_layout absent the message names status_layout.
    missingId: {
      id = R.id.status_container;
      LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.status_layout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Reached only when all three views were found; the root must be a LinearLayout or the cast
      // throws.
      return new StatusBarBinding((LinearLayout) rootView, statusContainer, statusLayout, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
