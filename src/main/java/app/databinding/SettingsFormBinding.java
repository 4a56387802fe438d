/*
 * Binds the settings_form layout under a LinearLayout root: an EditText, three Material text
 * inputs, two LinearLayout sections, a Switch, an AndroidX Toolbar and three TextViews. inflate
 * creates the tree with or without a parent and calls bind, which resolves the eleven children in
 * constructor order and throws NullPointerException naming the first id with no view. The ids
 * edit_text, first_input, second_input, third_input, toolbar and title_text are the same ones
 * FormToolbarBinding looks up.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;
import com.google.android.material.textfield.TextInputEditText;

public final class SettingsFormBinding {
  private final LinearLayout rootView;

  public final EditText editText;

  public final TextInputEditText firstInput;

  public final TextInputEditText secondInput;

  public final TextInputEditText thirdInput;

  public final LinearLayout sectionOne;

  public final LinearLayout sectionTwo;

  /**
   * android.widget.Switch, not a Material or AppCompat switch; a view of another class under
   * switch_toggle fails with ClassCastException at the lookup.
   */
  public final Switch toggle;

  public final Toolbar toolbar;

  public final TextView labelOne;

  public final TextView labelTwo;

  /**
   * Filled from the title_text id, so a missing view is reported as title_text rather than under a
   * name resembling this field.
   */
  public final TextView labelThree;

  private SettingsFormBinding(LinearLayout rootView, EditText editText,
      TextInputEditText firstInput, TextInputEditText secondInput,
      TextInputEditText thirdInput, LinearLayout sectionOne,
      LinearLayout sectionTwo, Switch toggle, Toolbar toolbar,
      TextView labelOne, TextView labelTwo, TextView labelThree) {
    this.rootView = rootView;
    this.editText = editText;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.toggle = toggle;
    this.toolbar = toolbar;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SettingsFormBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  public static SettingsFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingsFormBinding bind(View rootView) {
    int id;
    // id tracks the current lookup; e.g. if sectionOne and switch_toggle are both absent, the four
    // inputs resolve, the sectionOne lookup breaks out first and the message names sectionOne.
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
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

      id = R.id.sectionOne;
      LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = R.id.sectionTwo;
      LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = R.id.switch_toggle;
      Switch toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      // Cast after all eleven lookups succeed; a root of another class throws ClassCastException.
      return new SettingsFormBinding((LinearLayout) rootView, editText, firstInput, secondInput,
          thirdInput, sectionOne, sectionTwo, toggle, toolbar, labelOne, labelTwo, labelThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
