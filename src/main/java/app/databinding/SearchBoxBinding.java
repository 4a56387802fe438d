/*
 * Binds the search_box layout: a LinearLayout root holding a search icon and a text field. bind
 * finds the icon, then the field, and throws at the first one missing. TabbedListBinding also uses
 * this bind for its included search box.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

/**
 * Binds R.layout.search_box: a search icon and the search field.
 */
public final class SearchBoxBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final EditText searchInput;

  private SearchBoxBinding(@NonNull LinearLayout rootView, @NonNull ImageView searchIcon,
      @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.searchIcon = searchIcon;
    this.searchInput = searchInput;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the root's layout params. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.search_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBoxBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out to the throw with id still set to its id.
    missingId: {
      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // searchInput is looked up by the id edit_text2, so the error message names edit_text2, not
      // searchInput.
      id = R.id.edit_text2;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException. This holds for the
      // included layout that TabbedListBinding passes in as well.
      return new SearchBoxBinding((LinearLayout) rootView, searchIcon, searchInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
