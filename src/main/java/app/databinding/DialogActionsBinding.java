/*
 * Binds the views of the dialog_actions layout to final fields: two buttons, a divider view and
 * seven text views under a ConstraintLayout root. The one-argument inflate forwards to the
 * three-argument one with no parent, which inflates the layout and passes the root to bind. bind
 * either finds every child by id or throws a NullPointerException naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class DialogActionsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * button1 is bound to report_processing_retry_button and button2 to
   * report_processing_close_button.
   */
  @NonNull
  public final AppCompatButton button1;

  @NonNull
  public final AppCompatButton button2;

  /**
   * Bound to report_processing_divider and kept as a plain View, so bind accepts any view type
   * under that id.
   */
  @NonNull
  public final View view;

  /**
   * text1 to text7 hold, in order, toolbar, report_processing_text_2, login_title,
   * report_processing_message, report_processing_text_5, report_processing_date and
   * report_processing_text_7.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  private DialogActionsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button1,
      @NonNull AppCompatButton button2, @NonNull View view, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView text4,
      @NonNull TextView text5, @NonNull TextView text6, @NonNull TextView text7) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.view = view;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is never attached.
    // Passing attachToParent false keeps addView from being called on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActionsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the missing one
    int id;
    missingId: {
      // The assignment inside the argument runs before the lookup, so id already names this view
      // if it is missing and the break carries it to the throw. Each lookup below follows the same
      // pattern.
      AppCompatButton button1 =
          (AppCompatButton) ViewBindings.findChildViewById(rootView, id = R.id.report_processing_retry_button);
      if (button1 == null) {
        break missingId;
      }

      AppCompatButton button2 =
          (AppCompatButton) ViewBindings.findChildViewById(rootView, id = R.id.report_processing_close_button);
      if (button2 == null) {
        break missingId;
      }

      View view = ViewBindings.findChildViewById(rootView, id = R.id.report_processing_divider);
      if (view == null) {
        break missingId;
      }

      TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.toolbar);
      if (text1 == null) {
        break missingId;
      }

      TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.report_processing_text_2);
      if (text2 == null) {
        break missingId;
      }

      TextView text3 = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.login_title);
      if (text3 == null) {
        break missingId;
      }

      TextView text4 = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.report_processing_message);
      if (text4 == null) {
        break missingId;
      }

      TextView text5 = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.report_processing_text_5);
      if (text5 == null) {
        break missingId;
      }

      TextView text6 = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.report_processing_date);
      if (text6 == null) {
        break missingId;
      }

      TextView text7 = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.report_processing_text_7);
      if (text7 == null) {
        break missingId;
      }

      // All ten children were found; the cast requires the root to be a ConstraintLayout.
      return new DialogActionsBinding((ConstraintLayout) rootView, button1, button2, view, text1,
          text2, text3, text4, text5, text6, text7);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
