/*
 * Builds EvleZaMainFragment instances with their arguments in a Bundle and copies those arguments
 * back into the fragment's fields, throwing IllegalStateException when the bundle or any of the
 * three keys is missing.
 */
package evleza;

import android.os.Bundle;

public final class EvleZaMainFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public EvleZaMainFragmentBuilder(String formId, String gbTaskId,
      boolean signatureRequired) {
    // Keys must match what injectArguments reads back.
    mArguments.putString("form_id", formId);
    mArguments.putString("gbTaskId", gbTaskId);
    mArguments.putBoolean("isFormWithSignature", signatureRequired);
  }

  public static final void injectArguments(EvleZaMainFragment f) {
    Bundle args = f.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // containsKey only checks presence, so a null formId or gbTaskId stored here passes and is
    // injected as null.
    if (!args.containsKey("form_id")) {
      throw new IllegalStateException("required argument form_id is not set");
    }
    f.formId = args.getString("form_id");
    if (!args.containsKey("gbTaskId")) {
      throw new IllegalStateException("required argument gbTaskId is not set");
    }
    f.gbTaskId = args.getString("gbTaskId");
    if (!args.containsKey("isFormWithSignature")) {
      throw new IllegalStateException("required argument isFormWithSignature is not set");
    }
    f.isFormWithSignature = args.getBoolean("isFormWithSignature");
  }

  public static EvleZaMainFragment newInstance(String formId, String gbTaskId,
      boolean signatureRequired) {
    return new EvleZaMainFragmentBuilder(formId, gbTaskId, signatureRequired).build();
  }

  public EvleZaMainFragment build() {
    EvleZaMainFragment fragment = new EvleZaMainFragment();
    // Each build call attaches this same Bundle, so two fragments built from one builder share it.
    fragment.setArguments(mArguments);
    return fragment;
  }
}
