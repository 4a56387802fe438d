package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.solrefen.solrefen.R;

/**
 * The state shown in the header of the form filling screen once every item was gone through
 * (R.layout.form_fill_completed, included).
 */
public final class FormCompletedBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout completedView;

  private FormCompletedBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout completedView) {
    this.rootView = rootView;
    this.completedView = completedView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCompletedBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.completed_view;
      LinearLayout completedView = ViewBindings.findChildViewById(rootView, id);
      if (completedView == null) {
        break missingId;
      }

      return new FormCompletedBinding((LinearLayout) rootView, completedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
