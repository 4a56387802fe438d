/*
 * Binds a form whose LinearLayout root contains two buttons, two text inputs, three input layouts,
 * a dropdown field and a message text. bind is the class's only factory. ToolbarImagesBinding
 * calls it on its content child, so this form is bound as part of that screen. bind fetches each
 * child by id in order, casts the root, and stores that root twice, as rootView and as
 * innerLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.solrefen.solrefen.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class TextInputFormBinding3 {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two button fields are filled from the ids buttonOne and buttonTwo.
   */
  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputEditText secondInput;

  /**
   * Same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final LinearLayout innerLayout;

  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final TextInputLayout thirdInputLayout;

  /**
   * The result of the lookup is cast to AppCompatAutoCompleteTextView, so the view with this id
   * must be of that class or a subclass.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView dropdownField;

  @NonNull
  public final TextView messageText;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private TextInputFormBinding3(@NonNull LinearLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull TextInputEditText firstInput,
      @NonNull TextInputEditText secondInput, @NonNull LinearLayout innerLayout,
      @NonNull TextInputLayout firstInputLayout, @NonNull TextInputLayout secondInputLayout,
      @NonNull TextInputLayout thirdInputLayout,
      @NonNull AppCompatAutoCompleteTextView dropdownField, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.innerLayout = innerLayout;
    this.firstInputLayout = firstInputLayout;
    this.secondInputLayout = secondInputLayout;
    this.thirdInputLayout = thirdInputLayout;
    this.dropdownField = dropdownField;
    this.messageText = messageText;
  }

  @NonNull
  public static TextInputFormBinding3 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // On any failed lookup, the block is left with id naming that lookup. A complete pass returns
    // from inside the block.
    missingId: {
      id = R.id.buttonOne;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.buttonTwo;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.firstInput;
      TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.secondInput;
      TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      // The root cast sits between the input lookups and the input-layout lookups. A wrong root
      // type is detected only once both buttons and both inputs exist, and it throws
      // ClassCastException before the later ids are checked.
      LinearLayout innerLayout = (LinearLayout) rootView;

      id = R.id.firstInputLayout;
      TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = R.id.secondInputLayout;
      TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = R.id.thirdInputLayout;
      TextInputLayout thirdInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdInputLayout == null) {
        break missingId;
      }

      id = R.id.dropdownField;
      AppCompatAutoCompleteTextView dropdownField = ViewBindings.findChildViewById(rootView, id);
      if (dropdownField == null) {
        break missingId;
      }

      // This is the last check. If only messageText is missing, every earlier lookup has already
      // succeeded and the message names messageText.
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // innerLayout is passed both as the root and as the innerLayout field.
      return new TextInputFormBinding3(innerLayout, firstButton, secondButton,
          firstInput, secondInput, innerLayout, firstInputLayout, secondInputLayout, thirdInputLayout,
          dropdownField, messageText);
    }
    // When ToolbarImagesBinding.bind calls this method, the exception propagates out of that
    // method unchanged. It then names an id of this form rather than one of the outer layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
