/*
 * Builds EvleZaPreviewFragment instances carrying a form_id argument and restores that id through
 * setFormId, throwing IllegalStateException if the arguments or the key are missing.
 */
package evleza;

import android.os.Bundle;

import com.solrefen.solrefen.features.forms.finalize.EvleZaPreviewFragment;

public final class EvleZaPreviewFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public EvleZaPreviewFragmentBuilder(String formId) {
    mArguments.putString("form_id", formId);
  }

  public static final void injectArguments(EvleZaPreviewFragment f) {
    Bundle args = f.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("form_id")) {
      throw new IllegalStateException("required argument form_id is not set");
    }
    // A null formId passed to the constructor still stores the key, so it passes the check and
    // reaches setFormId as null.
    f.setFormId(args.getString("form_id"));
  }

  public static EvleZaPreviewFragment newInstance(String formId) {
    return new EvleZaPreviewFragmentBuilder(formId).build();
  }

  public EvleZaPreviewFragment build() {
    EvleZaPreviewFragment fragment = new EvleZaPreviewFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
