/*
 * Holds typed references to the main screen's views. inflate builds the tree from
 * R.layout.main_screen, optionally adds it to a parent, and passes the root to bind. bind looks up
 * nineteen required descendants in a fixed order and turns four included sub-layouts into their
 * own binding objects. The one-argument inflate is shorthand for no parent and no attach. Every
 * field is final and set once by the private constructor, and bind either returns a complete
 * instance or throws naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.views.EditTextBackEvent;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MainScreenBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconTextBinding headerInclude;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final EditTextBackEvent searchField;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final TextButtonBinding emptyInclude;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final DetailsInfoBinding appBarInclude;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Refers to the same object as rootView; it is not found by id, so it has no missing-view check.
   */
  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ProgressBar refreshBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ImageTextItemBinding navInclude;

  @NonNull
  public final LinearLayout footerPanel;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout statusPanel;

  private MainScreenBinding(@NonNull RelativeLayout rootView, @NonNull IconTextBinding headerInclude,
      @NonNull FrameLayout contentFrame, @NonNull LinearLayout bottomPanel,
      @NonNull EditTextBackEvent searchField, @NonNull FloatingActionButton addButton,
      @NonNull TextButtonBinding emptyInclude, @NonNull ProgressBar loadingBar,
      @NonNull ImageView avatarImage, @NonNull DetailsInfoBinding appBarInclude,
      @NonNull AppBarLayout appBar, @NonNull RelativeLayout mainContainer,
      @NonNull CoordinatorLayout coordinator, @NonNull ProgressBar refreshBar,
      @NonNull TextView titleText, @NonNull RecyclerView recycler,
      @NonNull ImageTextItemBinding navInclude, @NonNull LinearLayout footerPanel,
      @NonNull TextView subtitleText, @NonNull Toolbar toolbar,
      @NonNull LinearLayout statusPanel) {
    this.rootView = rootView;
    this.headerInclude = headerInclude;
    this.contentFrame = contentFrame;
    this.bottomPanel = bottomPanel;
    this.searchField = searchField;
    this.addButton = addButton;
    this.emptyInclude = emptyInclude;
    this.loadingBar = loadingBar;
    this.avatarImage = avatarImage;
    this.appBarInclude = appBarInclude;
    this.appBar = appBar;
    this.mainContainer = mainContainer;
    this.coordinator = coordinator;
    this.refreshBar = refreshBar;
    this.titleText = titleText;
    this.recycler = recycler;
    this.navInclude = navInclude;
    this.footerPanel = footerPanel;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
    this.statusPanel = statusPanel;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent the inflated root gets no layout
    // params from one, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root, not the parent; attaching,
    // when requested, happens on the next lines, and bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below and stop at the first null, so the exception names the earliest
   * missing id; for example, with both recycler and toolbar absent, only recycler is reported
   * because it is checked first.
   */
  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.header_include;
      // Included layouts are found by the include's id and typed as plain View, because the nested
      // binding, not this one, knows the inner view types.
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // Each include is wrapped into its own binding right after its root is found; the nested
      // bind works on that sub-tree, not on rootView.
      IconTextBinding binding_headerInclude = IconTextBinding.bind(headerInclude);

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.search_field;
      EditTextBackEvent searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.add_button;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.empty_include;
      View emptyInclude = ViewBindings.findChildViewById(rootView, id);
      if (emptyInclude == null) {
        break missingId;
      }
      TextButtonBinding binding_emptyInclude = TextButtonBinding.bind(emptyInclude);

      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.app_bar_include;
      View appBarInclude = ViewBindings.findChildViewById(rootView, id);
      if (appBarInclude == null) {
        break missingId;
      }
      DetailsInfoBinding binding_appBarInclude = DetailsInfoBinding.bind(appBarInclude);

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The container is the root itself, taken by cast rather than by lookup, because
      // findChildViewById only searches the views below the one it is given. id is not changed
      // here, and a root of another type fails with ClassCastException rather than the
      // missing-view exception.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.refresh_bar;
      ProgressBar refreshBar = ViewBindings.findChildViewById(rootView, id);
      if (refreshBar == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.nav_include;
      View navInclude = ViewBindings.findChildViewById(rootView, id);
      if (navInclude == null) {
        break missingId;
      }
      ImageTextItemBinding binding_navInclude = ImageTextItemBinding.bind(navInclude);

      id = R.id.footer_panel;
      LinearLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.status_panel;
      LinearLayout statusPanel = ViewBindings.findChildViewById(rootView, id);
      if (statusPanel == null) {
        break missingId;
      }

      // The root reaches the constructor twice, once as the private root and once as
      // mainContainer, so getRoot() and mainContainer return the same object.
      return new MainScreenBinding((RelativeLayout) rootView, binding_headerInclude, contentFrame,
          bottomPanel, searchField, addButton, binding_emptyInclude, loadingBar, avatarImage,
          binding_appBarInclude, appBar, mainContainer, coordinator, refreshBar, titleText, recycler,
          binding_navInclude, footerPanel, subtitleText, toolbar, statusPanel);
    }
    // Reached only through a break; id holds the failed lookup's value, so the message names the
    // view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
