/*
 * Binds R.layout.view_pager_tabs, a RelativeLayout root with a FrameLayout, a
 * SwipeSwitchableViewPager and a TabLayout. inflate builds the layout and calls bind, which finds
 * each child by id and throws on the first one missing. bind does not link the TabLayout to the
 * pager, so callers must connect them after binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.views.SwipeSwitchableViewPager;
import com.google.android.material.tabs.TabLayout;

public final class ViewPagerTabsBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under R.id.pagerFrameLayout.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * A pager class from the app's own package. The view with R.id.viewPager must be of this class
   * or a subclass.
   */
  @NonNull
  public final SwipeSwitchableViewPager viewPager;

  @NonNull
  public final TabLayout tabLayout;

  private ViewPagerTabsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull SwipeSwitchableViewPager viewPager,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated RelativeLayout rather than the parent. addView below attaches it,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_pager_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerTabsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookup order is frame, pager, then tabs. The first absent view ends the search and is the
    // one named in the message.
    missingId: {
      id = R.id.pagerFrameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      SwipeSwitchableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new ViewPagerTabsBinding((RelativeLayout) rootView, frameLayout, viewPager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
