/*
 * Binds an already inflated search bar view, such as the searchBar child found by
 * RecyclerSearchBinding, to its frame, icon and input children. There is no inflate or getRoot
 * here, so the enclosing binding inflates the tree and reaches this root through the container
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class SearchBarBinding2 {
  private final LinearLayout rootView;

  public final LinearLayout container;

  public final FrameLayout frame;

  public final ImageView icon;

  public final EditText input;

  private SearchBarBinding2(LinearLayout rootView, LinearLayout container,
      FrameLayout frame, ImageView icon, EditText input) {
    this.rootView = rootView;
    this.container = container;
    this.frame = frame;
    this.icon = icon;
    this.input = input;
  }

  public static SearchBarBinding2 bind(View rootView) {
    // The cast happens before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException even when all children exist.
    LinearLayout container = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // The same LinearLayout fills both rootView and container, so the two fields reference one
      // view.
      return new SearchBarBinding2(container, container, frame, icon, input);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
