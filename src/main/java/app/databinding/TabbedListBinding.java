/*
 * Binds the tabbed_list layout: a custom tab bar, a constraint layout, an included search box, two
 * image buttons and a list. inflate hands the inflated root to bind, which checks each view in
 * field order. The included search box is not stored as a view but bound through
 * SearchBoxBinding.bind, so its own children are checked within the same call. The first missing
 * view stops bind with an exception naming its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.views.popup.CustomTabBar;

/**
 * Binds R.layout.tabbed_list: the tabs, a top bar with the search box and the add and close
 * buttons, and the list.
 */
public final class TabbedListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTabBar tabBar;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * This is a nested binding rather than a view. Its getRoot is the included layout's root, found
   * by the id included_search.
   */
  @NonNull
  public final SearchBoxBinding includedSearch;

  @NonNull
  public final ImageButton imageButton1;

  @NonNull
  public final ImageButton imageButton2;

  @NonNull
  public final RecyclerView recyclerView;

  private TabbedListBinding(@NonNull LinearLayout rootView, @NonNull CustomTabBar tabBar,
      @NonNull ConstraintLayout constraintLayout, @NonNull SearchBoxBinding includedSearch,
      @NonNull ImageButton imageButton1, @NonNull ImageButton imageButton2,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.tabBar = tabBar;
    this.constraintLayout = constraintLayout;
    this.includedSearch = includedSearch;
    this.imageButton1 = imageButton1;
    this.imageButton2 = imageButton2;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes wait for whatever container the view
   * is later added to.
   */
  @NonNull
  public static TabbedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the root's layout params. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.tabbed_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedListBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the lookup in progress, so a break reaches the throw with the failing id.
    missingId: {
      id = R.id.tab_bar;
      CustomTabBar tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.included_search;
      // Found as a plain View, because only its id matters here. Its type is checked by the cast
      // inside SearchBoxBinding.bind.
      View includedSearch = ViewBindings.findChildViewById(rootView, id);
      if (includedSearch == null) {
        break missingId;
      }
      // If the included layout lacks search_icon or edit_text2, SearchBoxBinding.bind throws its
      // own exception naming that inner id. This happens before add_button is checked, and this
      // method's missingId path is not used.
      SearchBoxBinding binding_includedSearch = SearchBoxBinding.bind(includedSearch);

      // imageButton1 and imageButton2 are found by add_button and close_button, so error messages
      // use those resource names.
      id = R.id.add_button;
      ImageButton imageButton1 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton1 == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton imageButton2 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton2 == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when every lookup, including the nested bind, succeeded. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new TabbedListBinding((LinearLayout) rootView, tabBar, constraintLayout,
          binding_includedSearch, imageButton1, imageButton2, recyclerView);
    }
    // For example, if close_button and recycler_view are both missing, the break happens at
    // close_button and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
