/*
 * Binds the sync_onboarding_pager layout: a RelativeLayout root with a content RelativeLayout, a
 * SwipeSwitchableViewPager, a button, two ImageViews and a footer LinearLayout. inflate builds the
 * tree under parent, adds it only when attachToParent is true, and calls bind. bind looks up the
 * six children in field order. The first absent one ends the search with a NullPointerException
 * whose message carries that view's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.views.SwipeSwitchableViewPager;

public final class PagerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final SwipeSwitchableViewPager pager;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final LinearLayout footerLayout;

  private PagerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull SwipeSwitchableViewPager pager,
      @NonNull AppCompatButton actionButton, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.pager = pager;
    this.actionButton = actionButton;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.footerLayout = footerLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The layout and the pager share the name sync_onboarding_pager. One is a layout resource and
    // the other an id, so the two R constants differ.
    View root = inflater.inflate(R.layout.sync_onboarding_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.sync_onboarding_content;
      // contentLayout is a descendant looked up by id and is a separate object from the root,
      // though both are RelativeLayouts.
      RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.sync_onboarding_pager;
      SwipeSwitchableViewPager pager =
          (SwipeSwitchableViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The button's id is sync_switch_sync, not sync_onboarding like its siblings. A rename in
      // the layout must be mirrored in this line.
      id = R.id.sync_switch_sync;
      AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.sync_onboarding_page_one;
      ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.sync_onboarding_page_two;
      ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.sync_onboarding_indicators;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Example: with the indicators view removed, the five earlier lookups succeed and id is left
      // at R.id.sync_onboarding_indicators. The exception then names that id.
      return new PagerBinding((RelativeLayout) rootView, contentLayout, pager, actionButton,
          imageOne, imageTwo, footerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
