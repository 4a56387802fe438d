/*
 * Gives typed access to the form_toolbar layout: a plain EditText, three Material
 * TextInputEditText fields, an AndroidX Toolbar and a title TextView under a LinearLayout root.
 * The one-argument inflate delegates with no parent, the three-argument one inflates and hands the
 * root to bind, and bind resolves the six children in a fixed order before building the holder.
 * Any absent child aborts binding with a NullPointerException naming its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;
import com.google.android.material.textfield.TextInputEditText;

public final class FormToolbarBinding {
  private final LinearLayout rootView;

  /**
   * Filled from the edit_text id rather than an id matching the field name, so a missing view is
   * reported as edit_text.
   */
  public final EditText textField;

  public final TextInputEditText firstInput;

  public final TextInputEditText secondInput;

  public final TextInputEditText thirdInput;

  public final Toolbar toolbar;

  public final TextView titleText;

  private FormToolbarBinding(LinearLayout rootView, EditText textField,
      TextInputEditText firstInput, TextInputEditText secondInput,
      TextInputEditText thirdInput, Toolbar toolbar,
      TextView titleText) {
    this.rootView = rootView;
    this.textField = textField;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FormToolbarBinding inflate(LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  public static FormToolbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FormToolbarBinding bind(View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id at the failing lookup;
    // e.g. a layout with edit_text and first_input but no second_input ends with id set to
    // second_input.
    missingId: {
      id = R.id.edit_text;
      EditText textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      id = R.id.first_input;
      TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.second_input;
      TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.third_input;
      TextInputEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FormToolbarBinding((LinearLayout) rootView, textField, firstInput, secondInput,
          thirdInput, toolbar, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
