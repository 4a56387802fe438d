/*
 * Creates SyncProjectsSelectionFragment instances that carry the required isOnboarding flag in
 * their arguments Bundle. injectArguments later copies that flag back into the fragment's
 * onboarding field, so the key string must be the same in both places.
 */
package com.solrefen.solrefen.sync.ui;

import android.os.Bundle;

public final class SyncProjectsSelectionFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public SyncProjectsSelectionFragmentBuilder(boolean isOnboarding) {
    mArguments.putBoolean("isOnboarding", isOnboarding);
  }

  /**
   * Throws IllegalStateException when there are no arguments or the key is absent, so a fragment
   * not made through build fails at once instead of reading false.
   */
  public static final void injectArguments(SyncProjectsSelectionFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("isOnboarding")) {
      throw new IllegalStateException("required argument isOnboarding is not set");
    }
    fragment.onboarding = args.getBoolean("isOnboarding");
  }

  public static SyncProjectsSelectionFragment newInstance(boolean isOnboarding) {
    return new SyncProjectsSelectionFragmentBuilder(isOnboarding)
    .build();
  }

  public SyncProjectsSelectionFragment build() {
    SyncProjectsSelectionFragment fragment = new SyncProjectsSelectionFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
