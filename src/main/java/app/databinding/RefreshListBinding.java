/*
 * Binds a screen layout rooted in a RelativeLayout: a progress bar, a scroll view, two
 * RecyclerViews, an empty-state layout, two text views, a SwipeRefreshLayout and three included
 * sub-layouts. inflate creates the layout and passes its root to bind, which resolves each child
 * in a fixed order. For each include, bind finds the include's root view and hands it to that
 * sub-layout's own binding class, so the result nests ItemRowBinding2, SearchBarBinding3 and
 * SpinnerOverlayBinding instances. A missing view at either level ends bind with an exception, so
 * a returned instance has no null fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class RefreshListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * A nested binding rather than a view. Reach the row's views through its fields.
   */
  @NonNull
  public final ItemRowBinding2 itemRow;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView secondaryRecyclerView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final SearchBarBinding3 searchBar;

  /**
   * The same object as the private root, exposed as a public field.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final SpinnerOverlayBinding footer;

  private RefreshListBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull NestedScrollView scrollView, @NonNull ItemRowBinding2 itemRow,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView secondaryRecyclerView,
      @NonNull LinearLayout emptyLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull SearchBarBinding3 searchBar,
      @NonNull RelativeLayout contentLayout, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull SpinnerOverlayBinding footer) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.itemRow = itemRow;
    this.recyclerView = recyclerView;
    this.secondaryRecyclerView = secondaryRecyclerView;
    this.emptyLayout = emptyLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.searchBar = searchBar;
    this.contentLayout = contentLayout;
    this.refreshLayout = refreshLayout;
    this.footer = footer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    // Holds the last id tried so that, after a break, the message names the view that was absent.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.itemRow;
      // Returns the root of the included layout. Its type is checked by the nested bind rather
      // than cast here.
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // Resolves the included row's children. If one is missing, the nested bind throws with that
      // inner id, and the exception propagates out of this bind.
      ItemRowBinding2 itemRow = ItemRowBinding2.bind(includedLayout);

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.secondaryRecyclerView;
      RecyclerView secondaryRecyclerView =
          (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryRecyclerView == null) {
        break missingId;
      }

      id = R.id.home_content;
      LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.titleText_home;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.searchSection;
      View search_section = ViewBindings.findChildViewById(rootView, id);
      if (search_section == null) {
        break missingId;
      }
      SearchBarBinding3 searchBar = SearchBarBinding3.bind(search_section);

      // The root itself, taken by cast because findChildViewById never matches the root, so no
      // null check is needed.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout =
          (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Named footer1 because footer already holds the raw included view within this block.
      SpinnerOverlayBinding footer1 = SpinnerOverlayBinding.bind(footer);

      // Reached only after all eleven lookups and the three nested binds succeed.
      return new RefreshListBinding((RelativeLayout) rootView, progressBar, scrollView, itemRow,
          recyclerView, secondaryRecyclerView, emptyLayout, titleText, subtitleText, searchBar,
          contentLayout, refreshLayout, footer1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root needed for the RelativeLayout cast
    // in bind. With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
