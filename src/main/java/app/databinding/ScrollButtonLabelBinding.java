/*
 * Binds the scroll_button_label layout, a ScrollView root holding an AppCompatButton and a
 * TextView label. inflate exists only in the three-argument form; it inflates, optionally
 * attaches, then calls bind, which checks action_button before label and throws
 * NullPointerException naming whichever is missing first.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class ScrollButtonLabelBinding {
  private final ScrollView rootView;

  /**
   * Read from the action_button id; typed as AppCompatButton, so a view under that id that is not
   * an AppCompatButton fails with ClassCastException at the lookup.
   */
  public final AppCompatButton button;

  public final TextView label;

  private ScrollButtonLabelBinding(ScrollView rootView,
      AppCompatButton button, TextView label) {
    this.rootView = rootView;
    this.button = button;
    this.label = label;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static ScrollButtonLabelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scroll_button_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollButtonLabelBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.action_button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ScrollButtonLabelBinding((ScrollView) rootView, button, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
