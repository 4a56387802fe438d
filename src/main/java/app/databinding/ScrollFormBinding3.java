/*
 * Exposes the fourteen required views of the scroll_form layout under a ScrollView root: three
 * buttons, five Material text inputs with three TextInputLayout wrappers, a RelativeLayout
 * container, a custom scrolling RecyclerView and a footer LinearLayout. inflate creates the tree
 * and passes it to bind, which resolves each child in the order the constructor takes them and
 * stops at the first null. All fields are final and set once, so the holder keeps the views found
 * at bind time.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.views.recyclerviewitemtouch.CustomScrollRecyclerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ScrollFormBinding3 {
  private final ScrollView rootView;

  /**
   * firstButton and secondButton are typed AppCompatButton while thirdButton is a plain Button;
   * each declared type must be the inflated view's class or a superclass of it, or the lookup
   * assignment throws ClassCastException.
   */
  public final AppCompatButton firstButton;

  public final AppCompatButton secondButton;

  public final Button thirdButton;

  /**
   * inputOne and layoutOne come from separate ids; bind does not check that this edit text sits
   * inside that TextInputLayout.
   */
  public final TextInputEditText inputOne;

  public final TextInputLayout layoutOne;

  /**
   * Bound from form_container, so an error for this field reports that id.
   */
  public final RelativeLayout container;

  public final TextInputEditText inputTwo;

  public final TextInputEditText inputThree;

  public final TextInputLayout layoutTwo;

  public final TextInputEditText inputFour;

  public final TextInputEditText inputFive;

  /**
   * A project view class; findChildViewById matches only by id, and the result is cast to
   * CustomScrollRecyclerView at the assignment.
   */
  public final CustomScrollRecyclerView recyclerView;

  public final LinearLayout footer;

  public final TextInputLayout layoutThree;

  private ScrollFormBinding3(ScrollView rootView, AppCompatButton firstButton,
      AppCompatButton secondButton, Button thirdButton,
      TextInputEditText inputOne, TextInputLayout layoutOne,
      RelativeLayout container, TextInputEditText inputTwo,
      TextInputEditText inputThree, TextInputLayout layoutTwo,
      TextInputEditText inputFour, TextInputEditText inputFive,
      CustomScrollRecyclerView recyclerView, LinearLayout footer,
      TextInputLayout layoutThree) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.inputOne = inputOne;
    this.layoutOne = layoutOne;
    this.container = container;
    this.inputTwo = inputTwo;
    this.inputThree = inputThree;
    this.layoutTwo = layoutTwo;
    this.inputFour = inputFour;
    this.inputFive = inputFive;
    this.recyclerView = recyclerView;
    this.footer = footer;
    this.layoutThree = layoutThree;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static ScrollFormBinding3 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added only on request, so parent may be null only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.scroll_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollFormBinding3 bind(View rootView) {
    int id;
    // Lookups run in constructor order; e.g. with input_three absent, the seven earlier lookups
    // succeed, id is left at input_three and the exception names it.
    missingId: {
      id = R.id.button_one;
      AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.button_two;
      AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.button_three;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.input_one;
      TextInputEditText inputOne = ViewBindings.findChildViewById(rootView, id);
      if (inputOne == null) {
        break missingId;
      }

      id = R.id.layout_one;
      TextInputLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.form_container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.input_two;
      TextInputEditText inputTwo = ViewBindings.findChildViewById(rootView, id);
      if (inputTwo == null) {
        break missingId;
      }

      id = R.id.input_three;
      TextInputEditText inputThree = ViewBindings.findChildViewById(rootView, id);
      if (inputThree == null) {
        break missingId;
      }

      id = R.id.layout_two;
      TextInputLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.input_four;
      TextInputEditText inputFour = ViewBindings.findChildViewById(rootView, id);
      if (inputFour == null) {
        break missingId;
      }

      id = R.id.input_five;
      TextInputEditText inputFive = ViewBindings.findChildViewById(rootView, id);
      if (inputFive == null) {
        break missingId;
      }

      id = R.id.list_recycler_view;
      CustomScrollRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.layout_three;
      TextInputLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all fourteen lookups succeed; a root of another
      // class throws ClassCastException instead of taking the NullPointerException path.
      return new ScrollFormBinding3((ScrollView) rootView, firstButton, secondButton, thirdButton,
          inputOne, layoutOne, container, inputTwo, inputThree, layoutTwo, inputFour, inputFive,
          recyclerView, footer, layoutThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
