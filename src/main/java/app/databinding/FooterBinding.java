/*
 * Wraps a view that is itself a Toolbar. No child lookup takes place, so rootView and bottomView
 * end up holding the same Toolbar instance.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

/**
 * Binding of an included toolbar layout whose only view is the root Toolbar itself.
 */
public final class FooterBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar bottomView;

  private FooterBinding(@NonNull Toolbar rootView, @NonNull Toolbar bottomView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
  }

  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterBinding bind(@NonNull View rootView) {
    // This explicit check exists because there is no lookup that could fail first; a null root
    // throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Toolbar fails at this cast with ClassCastException.
    Toolbar bottomView = (Toolbar) rootView;

    return new FooterBinding((Toolbar) rootView, bottomView);
  }
}
