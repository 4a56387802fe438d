/*
 * Wraps the plain_linear layout, whose root LinearLayout is the only view it exposes. There are no
 * children to look up, so bind only checks for null and casts.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.solrefen.solrefen.R;

/**
 * An empty row that closes a list, so its last item can scroll above the floating button
 * (R.layout.plain_linear).
 */
public final class PlainLinearBinding {
  @NonNull
  private final LinearLayout rootView;

  private PlainLinearBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlainLinearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlainLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the root's layout params. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.plain_linear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlainLinearBinding bind(@NonNull View rootView) {
    // The cast below would let a null through, so without this check the binding would hold a null
    // root. The check fails here with the message rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new PlainLinearBinding((LinearLayout) rootView);
  }
}
