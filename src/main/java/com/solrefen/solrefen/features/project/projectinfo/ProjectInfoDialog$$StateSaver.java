/*
 * Copies the four @State fields of ProjectInfoDialog into a Bundle and back, using the field names
 * as keys. A picked logo URI and the three change flags therefore survive recreation of the
 * dialog.
 */
package com.solrefen.solrefen.features.project.projectinfo;

import android.net.Uri;
import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class ProjectInfoDialog$$StateSaver<T extends ProjectInfoDialog> extends Injector.Object<T>
{
  /**
   * No entries are put in this map here, so every field uses the helper's plain parcelable and
   * boolean accessors.
   */
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap();
  private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.project.projectinfo.ProjectInfoDialog$$StateSaver".intern(), BUNDLERS);

  /**
   * Reads the same keys that save writes. Renaming a field means changing the key in both methods.
   */
  public void restore(T dialog, Bundle bundle)
  {
    // The restored URI is what lets showProject reload the picked image instead of the stored
    // logo.
    dialog.pickedStringURI = ((Uri)HELPER.getParcelable(bundle, "pickedStringURI"));
    dialog.projectCodeHasChanged = HELPER.getBoolean(bundle, "projectCodeHasChanged");
    dialog.projectLogoUriHasChanged = HELPER.getBoolean(bundle, "projectLogoUriHasChanged");
    dialog.projectNameHasChanged = HELPER.getBoolean(bundle, "projectNameHasChanged");
  }

  public void save(T dialog, Bundle bundle)
  {
    HELPER.putParcelable(bundle, "pickedStringURI", dialog.pickedStringURI);
    HELPER.putBoolean(bundle, "projectCodeHasChanged", dialog.projectCodeHasChanged);
    HELPER.putBoolean(bundle, "projectLogoUriHasChanged", dialog.projectLogoUriHasChanged);
    HELPER.putBoolean(bundle, "projectNameHasChanged", dialog.projectNameHasChanged);
  }
}
