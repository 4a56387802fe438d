/*
 * Binds the scroll_button layout, whose root is a ScrollView holding one required AppCompatButton;
 * inflate creates the tree and bind finds the button or throws naming its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class ScrollButtonBinding2 {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton button;

  private ScrollButtonBinding2(@NonNull ScrollView rootView, @NonNull AppCompatButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollButtonBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than the parent because attachToRoot is false; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.scroll_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollButtonBinding2 bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed; getRoot returns that same object.
      return new ScrollButtonBinding2((ScrollView) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
