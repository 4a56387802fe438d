/*
 * Wraps a view that is itself a SwipeSwitchableViewPager. bind casts it, throwing
 * ClassCastException for any other type, and stores the same object as both rootView and pager.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.solrefen.solrefen.views.SwipeSwitchableViewPager;

public final class PagerBinding2 {
  @NonNull
  private final SwipeSwitchableViewPager rootView;

  @NonNull
  public final SwipeSwitchableViewPager pager;

  private PagerBinding2(@NonNull SwipeSwitchableViewPager rootView,
      @NonNull SwipeSwitchableViewPager pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @NonNull
  public static PagerBinding2 bind(@NonNull View rootView) {
    // Checks explicitly despite the annotation, so a null argument fails here with the parameter
    // name in the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SwipeSwitchableViewPager pager = (SwipeSwitchableViewPager) rootView;

    return new PagerBinding2((SwipeSwitchableViewPager) rootView, pager);
  }
}
