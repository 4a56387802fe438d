/*
 * Binds the recycler_search layout: a RecyclerView plus an included search bar under a
 * LinearLayout root. bind finds both children, then hands the search bar's root view to
 * SearchBarBinding2.bind, so a failure can come from either level and name an id inside the
 * included layout. Callers reach the search bar's own views through searchBar rather than through
 * this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class RecyclerSearchBinding {
  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  public final SearchBarBinding2 searchBar;

  private RecyclerSearchBinding(LinearLayout rootView, RecyclerView recyclerView,
      SearchBarBinding2 searchBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RecyclerSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerSearchBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchBar;
      // Fetched as a plain View because the included root is bound again below;
      // SearchBarBinding2.bind casts it to LinearLayout.
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      SearchBarBinding2 binding_searchBar = SearchBarBinding2.bind(searchBar);

      return new RecyclerSearchBinding((LinearLayout) rootView, recyclerView, binding_searchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
