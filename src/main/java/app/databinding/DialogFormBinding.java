/*
 * Holds typed references to the views of one dialog layout: three buttons, a text input with its
 * TextInputLayout, three rows and two text views. inflate builds the layout and passes its root to
 * bind, and bind can also be called on a view inflated elsewhere from the same layout. bind looks
 * up each child in a fixed order and either returns an instance with every field set or throws on
 * the first child it cannot find. The root stays private and is reached through getRoot, which
 * callers attach to a window or parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.solrefen.solrefen.R;

public final class DialogFormBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button okButton;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView hintText;

  /**
   * Private, so an instance can only come from bind, which has already checked each argument for
   * null.
   */
  private DialogFormBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelButton,
      @NonNull Button okButton, @NonNull Button resetButton, @NonNull EditText inputEdit,
      @NonNull LinearLayout firstRow, @NonNull LinearLayout secondRow,
      @NonNull LinearLayout thirdRow, @NonNull TextInputLayout inputLayout,
      @NonNull TextView labelText, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.resetButton = resetButton;
    this.inputEdit = inputEdit;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.inputLayout = inputLayout;
    this.labelText = labelText;
    this.hintText = hintText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFormBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, letting the message name that view.
    int id;
    missingId: {
      id = 2131362049;
      // findChildViewById searches the root's descendants only. Null means the layout lacks this
      // child, while a child of a different class fails the cast with ClassCastException instead.
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = 2131362065;
      Button okButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.login_create_account;
      Button resetButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = 2131362413;
      EditText inputEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.login_fields_row;
      LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.login_button_row;
      LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.login_links_row;
      LinearLayout thirdRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = 2131364308;
      TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = 2131364388;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.login_message;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root must itself be a RelativeLayout or
      // this cast throws.
      return new DialogFormBinding((RelativeLayout) rootView, cancelButton, okButton, resetButton,
          inputEdit, firstRow, secondRow, thirdRow, inputLayout, labelText, hintText);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated view gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind casts to
    // RelativeLayout. Passing parent still supplies its layout params.
    View root = inflater.inflate(2131558460, parent, false);
    if (attachToParent) {
      // The view is attached by hand afterwards so the returned view stays the layout root. This
      // path needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }
}
