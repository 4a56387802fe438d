/*
 * Wraps an existing view as both root and content, so bind does no lookup and fails only when
 * given null; both fields refer to the same object.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public final class SimpleViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View content;

  private SimpleViewBinding(@NonNull View rootView, @NonNull View content) {
    this.rootView = rootView;
    this.content = content;
  }

  @NonNull
  public static SimpleViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    View content = rootView;

    return new SimpleViewBinding(rootView, content);
  }
}
