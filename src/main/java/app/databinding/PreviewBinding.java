/*
 * Binds an included layout whose root is the Toolbar itself, so bind does no child lookup. It only
 * checks for null and casts the root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

/**
 * Binding of an included toolbar layout whose only view is the root Toolbar itself.
 */
public final class PreviewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  private PreviewBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // findChildViewById never matches the root's own id, so the root is used directly, and both
    // fields refer to this one object. A root of any other type throws ClassCastException.
    Toolbar toolbar = (Toolbar) rootView;

    return new PreviewBinding((Toolbar) rootView, toolbar);
  }
}
