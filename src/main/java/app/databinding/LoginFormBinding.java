/*
 * Binds the login_form layout to final fields: a ScrollView root with a button, an edit text, an
 * image and two text views. inflate hands the new root to bind, which finds each child by id in a
 * fixed order. If a child is missing, bind throws a NullPointerException naming the first missing
 * id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class LoginFormBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * button holds delete_account_button, editText holds delete_account_input and image holds
   * delete_account_close. text1 and text2 below hold login_title and login_message.
   */
  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private LoginFormBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton button,
      @NonNull AppCompatEditText editText, @NonNull ImageView image, @NonNull TextView text1,
      @NonNull TextView text2) {
    this.rootView = rootView;
    this.button = button;
    this.editText = editText;
    this.image = image;
    this.text1 = text1;
    this.text2 = text2;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching returns the layout's own root for bind. If
    // attachToParent is true and parent is null, the call fails in addView.
    View root = inflater.inflate(R.layout.login_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the missing one
    int id;
    missingId: {
      AppCompatButton button =
          (AppCompatButton) ViewBindings.findChildViewById(rootView, id = R.id.delete_account_button);
      if (button == null) {
        break missingId;
      }

      AppCompatEditText editText =
          (AppCompatEditText) ViewBindings.findChildViewById(rootView, id = R.id.delete_account_input);
      if (editText == null) {
        break missingId;
      }

      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id = R.id.delete_account_close);
      if (image == null) {
        break missingId;
      }

      TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.login_title);
      if (text1 == null) {
        break missingId;
      }

      TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.login_message);
      if (text2 == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires the root to be a ScrollView.
      return new LoginFormBinding((ScrollView) rootView, button, editText, image, text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
