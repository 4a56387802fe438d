/*
 * Inflates or wraps the form_send layout and puts its five required input and text views into
 * final fields. Both inflate overloads end in bind, which finds name_input, email_input,
 * phoneInput, edit_text and text_view in that order and throws, naming the first one that is
 * absent. The root must be a ScrollView, because bind casts it to that type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.solrefen.solrefen.R;

/**
 * Fields of the screen that mails a finalised form (R.layout.form_send): sender, subject,
 * recipients, message and the name of the attached report.
 */
public final class FormSendBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputEditText phoneInput;

  /**
   * Declared as a plain EditText, unlike the three TextInputEditText fields above, so anything
   * that needs TextInputEditText behaviour cannot use it.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView textView;

  /**
   * Private, so an instance exists only after bind has found all five views.
   */
  private FormSendBinding(@NonNull ScrollView rootView, @NonNull TextInputEditText nameInput, @NonNull TextInputEditText emailInput, @NonNull TextInputEditText phoneInput, @NonNull EditText editText, @NonNull TextView textView) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.editText = editText;
    this.textView = textView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout attributes are dropped, because there is no container to
    // resolve them against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the layout root, which bind needs; attaching to the parent
    // happens separately below.
    View root = inflater.inflate(R.layout.form_send, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormSendBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this block to the throw; only the return leaves the block
    // with a result.
    missingId: {
      id = R.id.name_input;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.email_input;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      // This resource id is spelt phoneInput, unlike the snake_case ids around it, and the lookup
      // compiles only while R.id keeps that exact spelling.
      id = R.id.phoneInput;
      TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // If the root is not a ScrollView, this cast throws ClassCastException after all five
      // lookups have succeeded.
      return new FormSendBinding((ScrollView) rootView, nameInput, emailInput, phoneInput, editText, textView);
    }
    // id still holds the id whose lookup failed, so the message names that view, for example
    // email_input when it is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
