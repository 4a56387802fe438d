/*
 * Binds a search bar layout rooted in a LinearLayout, holding two image buttons and a FrameLayout
 * with a KeyboardAwareEditText. It offers only bind, so the object comes from a view already
 * inflated, as RefreshListBinding does for its included search section. bind throws, naming the
 * first of the four ids it cannot find.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.views.KeyboardAwareEditText;

public final class SearchBarBinding3 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final FrameLayout inputContainer;

  /**
   * The view at this id must be a KeyboardAwareEditText or a subclass, otherwise the cast in bind
   * throws ClassCastException.
   */
  @NonNull
  public final KeyboardAwareEditText searchEdit;

  private SearchBarBinding3(@NonNull LinearLayout rootView, @NonNull ImageButton searchButton,
      @NonNull ImageButton clearButton, @NonNull FrameLayout inputContainer,
      @NonNull KeyboardAwareEditText searchEdit) {
    this.rootView = rootView;
    this.searchButton = searchButton;
    this.clearButton = clearButton;
    this.inputContainer = inputContainer;
    this.searchEdit = searchEdit;
  }

  @NonNull
  public static SearchBarBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.searchBar3SearchButton;
      ImageButton searchButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchBar3ClearButton;
      ImageButton clearButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.searchBar3InputContainer;
      FrameLayout inputContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.searchBar3SearchEdit;
      KeyboardAwareEditText searchEdit =
          (KeyboardAwareEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      // Reached only when all four children were found. The root must be a LinearLayout for this
      // cast.
      return new SearchBarBinding3((LinearLayout) rootView, searchButton, clearButton,
          inputContainer, searchEdit);
    }
    // id still holds the failed lookup's id, which getResourceName turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
