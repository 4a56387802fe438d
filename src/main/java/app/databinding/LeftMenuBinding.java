/*
 * Wraps a view that is itself a LeftMenuView, with no child lookups. bind checks for null and
 * casts, so menuView and rootView end up as the same object.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.solrefen.solrefen.features.leftmenu.LeftMenuView;

public final class LeftMenuBinding {
  @NonNull
  private final LeftMenuView rootView;

  @NonNull
  public final LeftMenuView menuView;

  private LeftMenuBinding(@NonNull LeftMenuView rootView, @NonNull LeftMenuView menuView) {
    this.rootView = rootView;
    this.menuView = menuView;
  }

  @NonNull
  public static LeftMenuBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LeftMenuView menuView = (LeftMenuView) rootView;

    return new LeftMenuBinding((LeftMenuView) rootView, menuView);
  }
}
