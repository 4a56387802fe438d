/*
 * Packs a document id, a drawing XML string and a page index into a Bundle and attaches it to a
 * new FormWizardTemplateDetailsFragment. Later it reads the three values back into that fragment.
 * build or newInstance must run before restoreArguments, which expects all three keys to be
 * present.
 */
package app.ui.forms;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.solrefen.solrefen.features.forms.fragments.FormWizardTemplateDetailsFragment;

public final class FormWizardTemplateDetailsArgs {
  private final Bundle bundle = new Bundle();

  public FormWizardTemplateDetailsArgs(String documentId, String initDrawingXMl, int initDrawingXMlPageIndex) {
    bundle.putString("documentId", documentId);
    bundle.putString("initDrawingXMl", initDrawingXMl);
    bundle.putInt("initDrawingXMlPageIndex", initDrawingXMlPageIndex);
  }

  @NonNull
  public static FormWizardTemplateDetailsFragment newInstance(String documentId,
      String initDrawingXMl, int initDrawingXMlPageIndex) {
    return new FormWizardTemplateDetailsArgs(documentId, initDrawingXMl, initDrawingXMlPageIndex).build();
  }

  @NonNull
  public FormWizardTemplateDetailsFragment build() {
    FormWizardTemplateDetailsFragment fragment = new FormWizardTemplateDetailsFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Throws IllegalStateException at the first missing key, checked in the order drawing XML,
   * document id, page index. The values go to setSecondaryArg, setPrimaryArg and setThirdArg
   * respectively.
   */
  public static final void restoreArguments(@NonNull FormWizardTemplateDetailsFragment targetFragment) {
    Bundle args = targetFragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // containsKey checks only presence, so a null string passed to the constructor still passes
    // the check and is restored as null.
    if (!args.containsKey("initDrawingXMl")) {
      throw new IllegalStateException("required argument initDrawingXMl is not set");
    } else {
      targetFragment.setSecondaryArg(args.getString("initDrawingXMl"));
    }
    if (!args.containsKey("documentId")) {
      throw new IllegalStateException("required argument documentId is not set");
    } else {
      targetFragment.setPrimaryArg(args.getString("documentId"));
    }
    if (!args.containsKey("initDrawingXMlPageIndex")) {
      throw new IllegalStateException("required argument initDrawingXMlPageIndex is not set");
    } else {
      targetFragment.setThirdArg(args.getInt("initDrawingXMlPageIndex"));
    }
  }
}
