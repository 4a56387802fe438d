/*
 * Wraps the form_layout view tree in an object with a final field for each of 28 required children
 * under a ConstraintLayout root, so screens reach its inputs, lists, groups and toolbar without
 * repeated lookups. inflate builds the tree and hands it to bind, and bind can also be called on a
 * tree built elsewhere. bind looks up every child in a fixed order, stops at the first absent ID
 * and throws. It casts the root only once all children are found. Because no child is optional,
 * every public field is non-null once an instance exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.views.recyclerviewitemtouch.CustomScrollRecyclerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button button;

  /**
   * bind fills the seven TextInputEditText fields from editText_first through editText_seventh in
   * that order. Fields are declared in a different order from the constructor parameters, so match
   * them by name, not by position.
   */
  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputEditText fourthInput;

  @NonNull
  public final TextInputEditText fifthInput;

  @NonNull
  public final TextInputEditText sixthInput;

  @NonNull
  public final TextInputEditText seventhInput;

  @NonNull
  public final Group group1;

  @NonNull
  public final Group group2;

  @NonNull
  public final Group group3;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * inputLayout1 to inputLayout7 are filled from textInputLayout_first through
   * textInputLayout_seventh, one to one in that order.
   */
  @NonNull
  public final TextInputLayout inputLayout1;

  @NonNull
  public final TextInputLayout inputLayout2;

  @NonNull
  public final TextInputLayout inputLayout3;

  @NonNull
  public final TextInputLayout inputLayout4;

  @NonNull
  public final TextInputLayout inputLayout5;

  @NonNull
  public final TextInputLayout inputLayout6;

  @NonNull
  public final TextInputLayout inputLayout7;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final TextInputEditText thirdInput;

  /**
   * Filled from R.id.recyclerView, while scrollRecyclerView comes from a different ID,
   * ranking_recycler_view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomScrollRecyclerView scrollRecyclerView;

  /**
   * Arguments are matched by position, and many share a type: seven edit texts, seven input
   * layouts, three groups, three image views and two text views. Swapping two arguments of the
   * same type still compiles but wires the wrong view to a field.
   */
  private FormLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Button button, @NonNull TextInputEditText firstInput,
      @NonNull TextInputEditText secondInput, @NonNull TextInputEditText thirdInput,
      @NonNull TextInputEditText fourthInput, @NonNull TextInputEditText fifthInput,
      @NonNull TextInputEditText sixthInput, @NonNull TextInputEditText seventhInput,
      @NonNull RecyclerView recyclerView, @NonNull Group group1, @NonNull Group group2,
      @NonNull Group group3, @NonNull ImageView imageView1, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull NestedScrollView scrollView,
      @NonNull TextInputLayout inputLayout1, @NonNull TextInputLayout inputLayout2,
      @NonNull TextInputLayout inputLayout3, @NonNull TextInputLayout inputLayout4,
      @NonNull TextInputLayout inputLayout5, @NonNull TextInputLayout inputLayout6,
      @NonNull TextInputLayout inputLayout7, @NonNull TextView textView, @NonNull Toolbar toolbar,
      @NonNull TextView subtitleText, @NonNull CustomScrollRecyclerView scrollRecyclerView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.button = button;
    this.firstInput = firstInput;
    this.fourthInput = fourthInput;
    this.fifthInput = fifthInput;
    this.sixthInput = sixthInput;
    this.seventhInput = seventhInput;
    this.group1 = group1;
    this.group2 = group2;
    this.group3 = group3;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.scrollView = scrollView;
    this.inputLayout1 = inputLayout1;
    this.inputLayout2 = inputLayout2;
    this.inputLayout3 = inputLayout3;
    this.inputLayout4 = inputLayout4;
    this.inputLayout5 = inputLayout5;
    this.inputLayout6 = inputLayout6;
    this.inputLayout7 = inputLayout7;
    this.textView = textView;
    this.toolbar = toolbar;
    this.subtitleText = subtitleText;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.recyclerView = recyclerView;
    this.scrollRecyclerView = scrollRecyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the inflater has no parent layout parameters to apply and the root is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and then adds the view by hand only when asked. If attachToParent
    // is true with a null parent, addView fails with NullPointerException.
    View root = inflater.inflate(R.layout.form_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws even though inflation succeeded, and a root that was
    // already attached stays in parent.
    return bind(root);
  }

  @NonNull
  public static FormLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each failed check breaks here with id set to the failing lookup, so control jumps past the
    // return to the resource-name lookup below. For example, with everything present except
    // group_2, the first eleven lookups succeed, id equals R.id.group_2, and its name is reported.
    missingId: {
      // Barrier and Group are ConstraintLayout helpers that sit in the hierarchy as views, so they
      // are found the same way as visible children.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.button_1;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.editText_first;
      TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.editText_second;
      TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.editText_third;
      TextInputEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = R.id.editText_fourth;
      TextInputEditText fourthInput = ViewBindings.findChildViewById(rootView, id);
      if (fourthInput == null) {
        break missingId;
      }

      id = R.id.editText_fifth;
      TextInputEditText fifthInput = ViewBindings.findChildViewById(rootView, id);
      if (fifthInput == null) {
        break missingId;
      }

      id = R.id.editText_sixth;
      TextInputEditText sixthInput = ViewBindings.findChildViewById(rootView, id);
      if (sixthInput == null) {
        break missingId;
      }

      id = R.id.editText_seventh;
      TextInputEditText seventhInput = ViewBindings.findChildViewById(rootView, id);
      if (seventhInput == null) {
        break missingId;
      }

      // The check order differs from the field order, and the error names the first absent ID in
      // this lookup sequence, not in declaration order.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.group_1;
      Group group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.group_2;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.group_3;
      Group group3 = ViewBindings.findChildViewById(rootView, id);
      if (group3 == null) {
        break missingId;
      }

      id = R.id.imageView_1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView_2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView_3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.scrollView_main_content;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textInputLayout_first;
      TextInputLayout inputLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout1 == null) {
        break missingId;
      }

      id = R.id.textInputLayout_second;
      TextInputLayout inputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout2 == null) {
        break missingId;
      }

      id = R.id.textInputLayout_third;
      TextInputLayout inputLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout3 == null) {
        break missingId;
      }

      id = R.id.textInputLayout_fourth;
      TextInputLayout inputLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout4 == null) {
        break missingId;
      }

      id = R.id.textInputLayout_fifth;
      TextInputLayout inputLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout5 == null) {
        break missingId;
      }

      id = R.id.textInputLayout_sixth;
      TextInputLayout inputLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout6 == null) {
        break missingId;
      }

      id = R.id.textInputLayout_seventh;
      TextInputLayout inputLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout7 == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.textView_small_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // This is the last lookup. The result is typed as the custom recycler subclass, so a plain
      // RecyclerView under this ID fails with ClassCastException rather than with the missing-view
      // error.
      id = R.id.ranking_recycler_view;
      CustomScrollRecyclerView scrollRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (scrollRecyclerView == null) {
        break missingId;
      }

      // The root cast comes only after all 28 lookups, so a root that is not a ConstraintLayout
      // shows up as ClassCastException only when every child exists.
      return new FormLayoutBinding((ConstraintLayout) rootView, barrier, button, firstInput,
          secondInput, thirdInput, fourthInput, fifthInput, sixthInput, seventhInput, recyclerView,
          group1, group2, group3, imageView1, imageView2, imageView3, scrollView, inputLayout1,
          inputLayout2, inputLayout3, inputLayout4, inputLayout5, inputLayout6, inputLayout7,
          textView, toolbar, subtitleText, scrollRecyclerView);
    }
    // id still holds the value of the failing lookup, and getResourceName turns it into the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException, so callers see it as a
    // runtime failure raised during bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
