/*
 * Binds a form screen with a CoordinatorLayout root. It holds a scroll view with a content layout,
 * one text input with its TextInputLayout, five labels, and a view kept only as a plain View.
 * inflate inflates detached, attaches on request and hands the root to bind. bind checks all ten
 * children in a fixed order and throws naming the first missing one, so every field of a returned
 * holder is non-null. No child is optional here, unlike the guideline, drawer and header in other
 * holders of this package.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.solrefen.solrefen.R;

public final class ScrollFormBinding4 {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Typed only as View, so any view under this id binds; callers that need a specific type must
   * cast it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Arguments follow the lookup order in bind (content, scroll view, divider, input, labels). The
   * assignments go by name, so the field order does not matter.
   */
  private ScrollFormBinding4(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull NestedScrollView scrollView,
      @NonNull View divider, @NonNull EditText editText, @NonNull TextInputLayout inputLayout,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label4, @NonNull TextView label5) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.editText = editText;
    this.inputLayout = inputLayout;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.scrollView = scrollView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value, and that root is what bind casts to
    // CoordinatorLayout.
    View root = inflater.inflate(R.layout.scroll_form4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding4 bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    // Each step sets id before its lookup, so a break leaves id at the view that was not found,
    // and the error below reports it.
    missingId: {
      id = R.id.contact_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contact_scroll;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Looked up as a plain View, so whatever view type sits under this id is accepted.
      id = R.id.contact_next;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.contact_edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.contact_input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The five labels are checked last, so a missing label is reported only when every earlier
      // view was found.
      id = R.id.contact_label;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.contact_back;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.contact_title;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.contact_subtitle;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.contact_hint;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout; a layout whose root has another type fails here
      // with ClassCastException.
      return new ScrollFormBinding4((CoordinatorLayout) rootView, contentLayout, scrollView,
          divider, editText, inputLayout, label1, label2, label3, label4, label5);
    }
    // getResourceName turns the failing id into its resource name for the message. For example, if
    // label4 is the missing view, the message names the subtitle id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
