package com.solrefen.solrefen.features.forms.finalize;

import android.os.Bundle;

public final  class EvleZaSendFragmentBuilder {
  private final Bundle mArguments;

  /**
   * Create the builder for creating {@link EvleZaSendFragment} instances.
   */
  public EvleZaSendFragmentBuilder(String formId, int launchType) {
    // The keys must match the @Arg keys "form_id" and "launchType" on EvleZaSendFragment.
    mArguments = new Bundle();
    mArguments.putString("form_id", formId);
        mArguments.putInt("launchType", launchType);
      }

  /**
   * Injects the builder's arguments to the specific {@link EvleZaSendFragment} instances.
   */
  public static   void injectArguments(EvleZaSendFragment target) {
    Bundle arguments = target.getArguments();
        if (arguments == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
          }
        if (!arguments.containsKey("form_id")) {
            throw new IllegalStateException("required argument form_id is not set");
          }
            target.formId = arguments.getString("form_id");
        if (!arguments.containsKey("launchType")) {
            throw new IllegalStateException("required argument launchType is not set");
          }
            target.launchType = arguments.getInt("launchType");
      }

  public static EvleZaSendFragment newInstance(String formId, int launchType) {
    return new EvleZaSendFragmentBuilder(formId, launchType)
      .build();
  }

  /**
   * Create a new EvleZaSendFragment using the given parameters.
   */
  public EvleZaSendFragment build() {
    EvleZaSendFragment fragment = new EvleZaSendFragment();
        // Arguments are attached here so they survive system recreation of the fragment.
        fragment.setArguments(mArguments);
    return fragment;
    
  }
}
