/*
 * Binds the scroll_check layout: a ScrollView root with two AppCompatButtons, a CheckBox and a
 * TextView found by the external_link_ ids. inflate creates the tree, adds it to parent when
 * asked, and calls bind. bind checks the ids in the order cancel, check, message, open and throws
 * a NullPointerException naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class ScrollCheckBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final AppCompatButton secondButton;

  private ScrollCheckBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton firstButton,
      @NonNull CheckBox checkBox, @NonNull TextView messageText,
      @NonNull AppCompatButton secondButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.checkBox = checkBox;
    this.messageText = messageText;
    this.secondButton = secondButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollCheckBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to derive layout params. Passing false there prevents a
    // second add when the branch below runs.
    View root = inflater.inflate(R.layout.scroll_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollCheckBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.external_link_cancel;
      // firstButton is bound to external_link_cancel and secondButton to external_link_open. The
      // field names alone give no hint of which action each one carries.
      AppCompatButton firstButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.external_link_check;
      CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.external_link_message;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.external_link_open;
      AppCompatButton secondButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The root must be a ScrollView. A different type throws ClassCastException after all four
      // children were found.
      return new ScrollCheckBinding((ScrollView) rootView, firstButton, checkBox, messageText,
          secondButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
