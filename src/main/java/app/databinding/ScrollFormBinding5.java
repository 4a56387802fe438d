/*
 * Binds a layout whose root is a ScrollView containing a checkbox, a message text view and an
 * AppCompatButton. inflate creates the view and passes it to bind, which checks the three children
 * in order and throws, naming the first one it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class ScrollFormBinding5 {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final AppCompatButton submitButton;

  private ScrollFormBinding5(@NonNull ScrollView rootView, @NonNull CheckBox checkBox,
      @NonNull TextView messageText, @NonNull AppCompatButton submitButton) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.messageText = messageText;
    this.submitButton = submitButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding5 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.archive_check;
      CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.archive_message;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.submitButton;
      // The view at this id must be an AppCompatButton or a subclass. A plain Button there fails
      // this cast.
      AppCompatButton submitButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The ScrollView cast ties this binding to a layout whose top element is a ScrollView.
      return new ScrollFormBinding5((ScrollView) rootView, checkBox, messageText, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScrollFormBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so inflate returns the ScrollView itself rather than parent.
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.scroll_form5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
