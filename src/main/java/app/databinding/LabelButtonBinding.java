/*
 * Binds the label-and-button layout, a LinearLayout root with one TextView and one
 * AppCompatButton. inflate creates the view and calls bind, which throws a NullPointerException
 * naming the first id not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.solrefen.solrefen.R;

import androidx.viewbinding.ViewBindings;

public final class LabelButtonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final AppCompatButton actionButton;

  private LabelButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText,
      @NonNull AppCompatButton actionButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.actionButton = actionButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView afterwards instead of the inflater's attach flag, so bind
    // always receives the inflated root itself. A null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.label_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelButtonBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // messageText is looked up before actionButton, so when both are missing the error names
      // messageText.
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new LabelButtonBinding((LinearLayout) rootView, messageText, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
