/*
 * Packs a form id, a send flag and a task id into an argument Bundle and attaches it to a new
 * EvleZaProgressFragment. injectArguments later copies the same three keys back into that
 * fragment's fields, so the key strings written in the constructor must match the ones read there.
 */
package com.solrefen.solrefen.features.forms.finalize;

import android.os.Bundle;

public final  class EvleZaProgressFragmentBuilder {
  private final Bundle mArguments;

  /**
   * Create the builder for creating {@link EvleZaProgressFragment} instances.
   */
  public EvleZaProgressFragmentBuilder(String formId, boolean isSend, String gbTaskId) {
    // A null formId or gbTaskId is still stored under its key. The containsKey checks in
    // injectArguments then pass, and the field is simply set to null.
    mArguments = new Bundle();
    mArguments.putString("form_id", formId);
        mArguments.putBoolean("is_send", isSend);
    mArguments.putString("gb_task_id", gbTaskId);
      }

  /**
   * Injects the builder's arguments to the specific {@link EvleZaProgressFragment} instances.
   */
  public static   void injectArguments(EvleZaProgressFragment target) {
    Bundle arguments = target.getArguments();
        if (arguments == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
          }
        // Keys are checked and copied one at a time. If a later key is missing, the exception
        // comes after the earlier fields were already assigned.
        if (!arguments.containsKey("form_id")) {
            throw new IllegalStateException("required argument form_id is not set");
          }
            target.formId = arguments.getString("form_id");
        if (!arguments.containsKey("is_send")) {
            throw new IllegalStateException("required argument is_send is not set");
          }
            target.isSend = arguments.getBoolean("is_send");
        if (!arguments.containsKey("gb_task_id")) {
            throw new IllegalStateException("required argument gb_task_id is not set");
          }
            target.gbTaskId = arguments.getString("gb_task_id");
      }

  public static EvleZaProgressFragment newInstance(String formId, boolean isSend, String gbTaskId) {
    return new EvleZaProgressFragmentBuilder(formId, isSend, gbTaskId)
      .build();
  }

  /**
   * Create a new EvleZaProgressFragment using the given parameters.
   */
  public EvleZaProgressFragment build() {
    EvleZaProgressFragment fragment = new EvleZaProgressFragment();
        fragment.setArguments(mArguments);
    return fragment;
    
  }
}
