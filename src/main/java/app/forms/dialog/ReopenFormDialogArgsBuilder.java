/*
 * Stores the isReopen flag in a Bundle for ReopenFormDialog and reads it back. build and
 * newInstance attach the bundle to a new dialog.
 */
package app.forms.dialog;

import android.os.Bundle;

public final class ReopenFormDialogArgsBuilder {
  private final Bundle mArguments = new Bundle();

  public ReopenFormDialogArgsBuilder(boolean isReopen) {
    mArguments.putBoolean("isReopen", isReopen);
  }

  public static final void injectArguments(final ReopenFormDialog fragment) {
    Bundle args = fragment.getArguments();
    // Throws when no bundle was set or it lacks isReopen, instead of defaulting to false.
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("isReopen")) {
      throw new IllegalStateException("required argument isReopen is not set");
    }
    fragment.isReopen = args.getBoolean("isReopen");
  }

  public static ReopenFormDialog newInstance(boolean isReopen) {
    return new ReopenFormDialogArgsBuilder(isReopen).build();
  }

  public ReopenFormDialog build() {
    final ReopenFormDialog fragment = new ReopenFormDialog();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
