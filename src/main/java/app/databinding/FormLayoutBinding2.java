/*
 * Binds the form_layout view tree to typed fields: a LinearLayout root plus rows, labels, text
 * inputs, buttons, radio controls, a RecyclerView and four included sub-layouts. Instances come
 * only from bind, which both inflate overloads call after inflating. bind looks up each required
 * child by ID in a fixed order and wraps each included sub-layout in a SimpleViewBinding. It
 * either returns a fully populated binding or throws naming the first ID it could not find. All
 * view fields are final and public except the root, which getRoot exposes.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class FormLayoutBinding2 {
  /**
   * The root is kept private and returned through getRoot; it is the same object passed to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final LinearLayout captionRow;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout bottomRow;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final EditText confirmField;

  @NonNull
  public final LinearLayout confirmRow;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final LinearLayout footerRow;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout firstRow;

  /**
   * The four includedPanel fields hold SimpleViewBinding wrappers built from the included
   * sub-layout roots rather than the raw views, so callers reach those parts through the nested
   * binding, not a plain View.
   */
  @NonNull
  public final SimpleViewBinding includedPanelFour;

  @NonNull
  public final SimpleViewBinding includedPanelThree;

  @NonNull
  public final SimpleViewBinding includedPanelOne;

  @NonNull
  public final SimpleViewBinding includedPanelTwo;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final RadioButton radioThree;

  @NonNull
  public final RadioButton radioTwo;

  @NonNull
  public final RadioButton radioOne;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final EditText emailField;

  @NonNull
  public final LinearLayout emailRow;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final EditText passwordField;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final LinearLayout noteRow;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final LinearLayout summaryRow;

  @NonNull
  public final LinearLayout fifthRow;

  @NonNull
  public final TextView subtotalText;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final LinearLayout totalRow;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final LinearLayout fourthRow;

  @NonNull
  public final TextView hintText;

  /**
   * Parameters follow bind's lookup order, not the field declaration order. Many share a type such
   * as TextView or LinearLayout, so a reordered argument in bind would still compile yet store the
   * wrong view in a field. Keep this list and the call in bind in step.
   */
  private FormLayoutBinding2(@NonNull LinearLayout rootLayout,
      @NonNull RadioGroup optionGroup, @NonNull TextView titleText,
      @NonNull LinearLayout firstRow, @NonNull Button firstButton, @NonNull Button secondButton,
      @NonNull TextView subtitleText, @NonNull LinearLayout secondRow,
      @NonNull ConstraintLayout contentLayout, @NonNull Button actionButton,
      @NonNull EditText inputField, @NonNull TextView captionText,
      @NonNull LinearLayout captionRow, @NonNull SimpleViewBinding includedPanelOne,
      @NonNull LinearLayout thirdRow, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull LinearLayout fourthRow, @NonNull TextView valueOne,
      @NonNull TextView valueTwo, @NonNull RecyclerView itemList, @NonNull Button thirdButton,
      @NonNull LinearLayout fifthRow, @NonNull View dividerView, @NonNull TextView hintText,
      @NonNull TextView summaryText, @NonNull LinearLayout summaryRow,
      @NonNull SimpleViewBinding includedPanelTwo, @NonNull RadioButton radioOne,
      @NonNull RadioButton radioTwo, @NonNull RadioButton radioThree,
      @NonNull TextView noteText, @NonNull LinearLayout noteRow, @NonNull TextView footerText,
      @NonNull LinearLayout footerRow, @NonNull SimpleViewBinding includedPanelThree,
      @NonNull EditText emailField, @NonNull TextView emailLabel, @NonNull LinearLayout emailRow,
      @NonNull EditText passwordField, @NonNull EditText confirmField,
      @NonNull LinearLayout confirmRow, @NonNull TextView subtotalText,
      @NonNull TextView totalLabel, @NonNull LinearLayout totalRow,
      @NonNull SimpleViewBinding includedPanelFour, @NonNull LinearLayout bottomRow,
      @NonNull View bottomDivider) {
    // These are plain assignments with no checks. The non-null guarantee comes from bind, which
    // throws before reaching the constructor if any lookup returned null.
    this.rootLayout = rootLayout;
    this.optionGroup = optionGroup;
    this.titleText = titleText;
    this.firstRow = firstRow;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.subtitleText = subtitleText;
    this.secondRow = secondRow;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.inputField = inputField;
    this.captionText = captionText;
    this.captionRow = captionRow;
    this.includedPanelOne = includedPanelOne;
    this.thirdRow = thirdRow;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.fourthRow = fourthRow;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.itemList = itemList;
    this.thirdButton = thirdButton;
    this.fifthRow = fifthRow;
    this.dividerView = dividerView;
    this.hintText = hintText;
    this.summaryText = summaryText;
    this.summaryRow = summaryRow;
    this.includedPanelTwo = includedPanelTwo;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.radioThree = radioThree;
    this.noteText = noteText;
    this.noteRow = noteRow;
    this.footerText = footerText;
    this.footerRow = footerRow;
    this.includedPanelThree = includedPanelThree;
    this.emailField = emailField;
    this.emailLabel = emailLabel;
    this.emailRow = emailRow;
    this.passwordField = passwordField;
    this.confirmField = confirmField;
    this.confirmRow = confirmRow;
    this.subtotalText = subtotalText;
    this.totalLabel = totalLabel;
    this.totalRow = totalRow;
    this.includedPanelFour = includedPanelFour;
    this.bottomRow = bottomRow;
    this.bottomDivider = bottomDivider;
  }

  /**
   * Returns the LinearLayout that bind received, the outermost view of the bound tree and the one
   * to place in a window or parent.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FormLayoutBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the root are not turned into layout params
    // until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormLayoutBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself. Attaching,
    // when requested, is done by addView, which means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.form_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FormLayoutBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every null check breaks to the code after this labeled block, so one error path serves all
    // lookups. The constructor is never reached unless all of them succeed.
    missingId: {
      // option_group is checked first, and when several views are absent the error names whichever
      // comes earliest in this sequence. For example, with both first_row and item_list gone, only
      // first_row is reported.
      id = R.id.option_group;
      // findChildViewById searches the root's descendants, not the root itself. Each cast assumes
      // the view under that ID has the stated type or a subclass, and a mismatch raises
      // ClassCastException instead of the missing-view error.
      RadioGroup optionGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.option_group);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.first_row;
      LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.first_row);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.first_button;
      Button firstButton = (Button) ViewBindings.findChildViewById(rootView, R.id.first_button);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      Button secondButton = (Button) ViewBindings.findChildViewById(rootView, R.id.second_button);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.second_row;
      LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.second_row);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.content_layout;
      // content_layout must be a ConstraintLayout in the layout; any other ViewGroup under that ID
      // fails this cast.
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.content_layout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, R.id.action_button);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.input_field;
      EditText inputField = (EditText) ViewBindings.findChildViewById(rootView, R.id.input_field);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, R.id.caption_text);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.caption_row;
      LinearLayout captionRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.caption_row);
      if (captionRow == null) {
        break missingId;
      }

      id = R.id.included_panel_one;
      // An included sub-layout is first found as a plain View and null-checked like the others,
      // and only then passed to SimpleViewBinding.bind. An exception thrown by that nested bind
      // propagates directly, bypassing this method's missing-ID message.
      View includedPanelOne = ViewBindings.findChildViewById(rootView, R.id.included_panel_one);
      if (includedPanelOne == null) {
        break missingId;
      }
      SimpleViewBinding binding_includedPanelOne = SimpleViewBinding.bind(includedPanelOne);

      id = R.id.third_row;
      LinearLayout thirdRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.third_row);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.label_one;
      TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_one);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_two);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label_three;
      TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_three);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.fourth_row;
      LinearLayout fourthRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.fourth_row);
      if (fourthRow == null) {
        break missingId;
      }

      id = R.id.value_one;
      TextView valueOne = (TextView) ViewBindings.findChildViewById(rootView, R.id.value_one);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.value_two;
      TextView valueTwo = (TextView) ViewBindings.findChildViewById(rootView, R.id.value_two);
      if (valueTwo == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.item_list);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.third_button;
      Button thirdButton = (Button) ViewBindings.findChildViewById(rootView, R.id.third_button);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.fifth_row;
      LinearLayout fifthRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.fifth_row);
      if (fifthRow == null) {
        break missingId;
      }

      id = R.id.divider_view;
      // divider_view is kept as a plain View, so no cast can fail for it; only its presence is
      // checked.
      View dividerView = ViewBindings.findChildViewById(rootView, R.id.divider_view);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, R.id.hint_text);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.summary_text;
      TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, R.id.summary_text);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.summary_row;
      LinearLayout summaryRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.summary_row);
      if (summaryRow == null) {
        break missingId;
      }

      id = R.id.included_panel_two;
      View includedPanelTwo = ViewBindings.findChildViewById(rootView, R.id.included_panel_two);
      if (includedPanelTwo == null) {
        break missingId;
      }
      // This follows the same pattern as the first included panel: null-check the view, then wrap
      // it. Later lookups run only after this nested bind returns.
      SimpleViewBinding binding_includedPanelTwo = SimpleViewBinding.bind(includedPanelTwo);

      id = R.id.radio_one;
      RadioButton radioOne = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.radio_one);
      if (radioOne == null) {
        break missingId;
      }

      id = R.id.radio_two;
      RadioButton radioTwo = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.radio_two);
      if (radioTwo == null) {
        break missingId;
      }

      id = R.id.radio_three;
      // The radio buttons are found through the root like any other view, independently of
      // optionGroup, so each must carry its own ID in the layout.
      RadioButton radioThree = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.radio_three);
      if (radioThree == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, R.id.note_text);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.note_row;
      LinearLayout noteRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.note_row);
      if (noteRow == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, R.id.footer_text);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.footer_row;
      LinearLayout footerRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.footer_row);
      if (footerRow == null) {
        break missingId;
      }

      id = R.id.included_panel_three;
      View includedPanelThree = ViewBindings.findChildViewById(rootView, R.id.included_panel_three);
      if (includedPanelThree == null) {
        break missingId;
      }
      SimpleViewBinding binding_includedPanelThree = SimpleViewBinding.bind(includedPanelThree);

      id = R.id.email_field;
      EditText emailField = (EditText) ViewBindings.findChildViewById(rootView, R.id.email_field);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.email_label;
      TextView emailLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.email_label);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.email_row;
      LinearLayout emailRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.email_row);
      if (emailRow == null) {
        break missingId;
      }

      id = R.id.password_field;
      EditText passwordField = (EditText) ViewBindings.findChildViewById(rootView, R.id.password_field);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.confirm_field;
      EditText confirmField = (EditText) ViewBindings.findChildViewById(rootView, R.id.confirm_field);
      if (confirmField == null) {
        break missingId;
      }

      id = R.id.confirm_row;
      LinearLayout confirmRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.confirm_row);
      if (confirmRow == null) {
        break missingId;
      }

      id = R.id.subtotal_text;
      TextView subtotalText = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtotal_text);
      if (subtotalText == null) {
        break missingId;
      }

      id = R.id.total_label;
      TextView totalLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.total_label);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.total_row;
      LinearLayout totalRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.total_row);
      if (totalRow == null) {
        break missingId;
      }

      id = R.id.included_panel_four;
      View includedPanelFour = ViewBindings.findChildViewById(rootView, R.id.included_panel_four);
      if (includedPanelFour == null) {
        break missingId;
      }
      SimpleViewBinding binding_includedPanelFour = SimpleViewBinding.bind(includedPanelFour);

      id = R.id.bottom_row;
      // bottom_row and bottom_divider are the last checks. If only these are absent, all four
      // nested bindings have already been built before the error is thrown.
      LinearLayout bottomRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_row);
      if (bottomRow == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, R.id.bottom_divider);
      if (bottomDivider == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded. The root is cast to LinearLayout here,
      // so a root of another type fails only after the whole tree has been searched.
      return new FormLayoutBinding2((LinearLayout) rootView, optionGroup, titleText, firstRow,
          firstButton, secondButton, subtitleText, secondRow, contentLayout, actionButton,
          inputField, captionText, captionRow, binding_includedPanelOne, thirdRow, labelOne,
          labelTwo, labelThree, fourthRow, valueOne, valueTwo, itemList, thirdButton, fifthRow,
          dividerView, hintText, summaryText, summaryRow, binding_includedPanelTwo, radioOne,
          radioTwo, radioThree, noteText, noteRow, footerText, footerRow, binding_includedPanelThree,
          emailField, emailLabel, emailRow, passwordField, confirmField, confirmRow, subtotalText,
          totalLabel, totalRow, binding_includedPanelFour, bottomRow, bottomDivider);
    }
    // getResourceName turns the int ID into package:type/entry text. With label_two absent, id is
    // R.id.label_two, and the message becomes the fixed prefix followed by the package name and
    // :id/label_two.
    String missingId = rootView.getResources().getResourceName(id);
    // The lookup's null result is reported as a NullPointerException, and nothing partially built
    // escapes because the constructor is never called on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
