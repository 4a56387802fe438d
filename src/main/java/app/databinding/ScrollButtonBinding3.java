/*
 * Wraps the scroll_button layout, a ScrollView root with a single required Button, in a typed
 * holder. inflate builds the tree and bind performs the one lookup, throwing NullPointerException
 * with the button's resource name if it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class ScrollButtonBinding3 {
  private final ScrollView rootView;

  public final Button button;

  private ScrollButtonBinding3(ScrollView rootView, Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static ScrollButtonBinding3 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScrollButtonBinding3 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scroll_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollButtonBinding3 bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast requires a ScrollView root; since ScrollView extends FrameLayout, a plain
      // FrameLayout root would still fail here with ClassCastException.
      return new ScrollButtonBinding3((ScrollView) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
