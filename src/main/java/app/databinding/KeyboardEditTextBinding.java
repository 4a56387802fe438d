package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The nested binding of ListScreenBinding's header (R.id.headerLayout). Written from its one
 * caller, which only binds it from the header view.
 */
public final class KeyboardEditTextBinding {
  @NonNull
  private final View rootView;

  private KeyboardEditTextBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardEditTextBinding bind(@NonNull View rootView) {
    return new KeyboardEditTextBinding(rootView);
  }
}
