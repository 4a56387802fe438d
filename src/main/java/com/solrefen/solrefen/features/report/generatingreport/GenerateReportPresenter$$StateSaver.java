/*
 * Copies ten presenter fields into a `Bundle` and reads them back, so the presenter's template
 * choice, permission flags, text fields and preview path come back after its state is saved and
 * restored. The `save` and `restore` methods use the same plain string key for each field. A key
 * renamed on only one side makes that field come back unset.
 */
package com.solrefen.solrefen.features.report.generatingreport;

import android.os.Bundle;

import com.solrefen.solrefen.core.common.anchorviewdropdown.AnchorViewModel;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class GenerateReportPresenter$$StateSaver<T extends GenerateReportPresenter> extends Injector.Object<T> {
  /**
   * The bundler map stays empty, so every field goes through the helper's typed put and get calls
   * rather than a custom bundler.
   */
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  /**
   * The helper is built from this class's full name and the empty bundler map.
   */
  private static final InjectionHelper HELPER = new InjectionHelper(
      "com.solrefen.solrefen.features.report.generatingreport.GenerateReportPresenter$$StateSaver",
      GenerateReportPresenter$$StateSaver.BUNDLERS);

  /**
   * Writes straight into the presenter's package-private fields, so those fields must not become
   * private while this class reads them directly.
   */
  @Override public void restore(T target, Bundle state) {
    target.canCreate = HELPER.getBoolean(state, "canCreate");
    target.canDelete = HELPER.getBoolean(state, "canDelete");
    target.canEdit = HELPER.getBoolean(state, "canEdit");
    target.chosenUserInCharge = HELPER.getStringArrayList(state, "chosenUserInCharge");
    // The template is stored as a `Parcelable` and cast back to the raw `AnchorViewModel` type, so
    // whatever `save` puts under this key must be an `AnchorViewModel`.
    target.currentTemplate = (AnchorViewModel) HELPER.getParcelable(state, "currentTemplate");
    target.isSystemTemplate = HELPER.getBoolean(state, "isSystemTemplate");
    target.mailBody = HELPER.getString(state, "mailBody");
    target.previewFilePath = HELPER.getString(state, "previewFilePath");
    target.reportSubject = HELPER.getString(state, "reportSubject");
    target.reportTitle = HELPER.getString(state, "reportTitle");
  }

  @Override public void save(T target, Bundle state) {
    HELPER.putBoolean(state, "canCreate", target.canCreate);
    HELPER.putBoolean(state, "canDelete", target.canDelete);
    HELPER.putBoolean(state, "canEdit", target.canEdit);
    HELPER.putStringArrayList(state, "chosenUserInCharge", target.chosenUserInCharge);
    HELPER.putParcelable(state, "currentTemplate", target.currentTemplate);
    HELPER.putBoolean(state, "isSystemTemplate", target.isSystemTemplate);
    HELPER.putString(state, "mailBody", target.mailBody);
    HELPER.putString(state, "previewFilePath", target.previewFilePath);
    HELPER.putString(state, "reportSubject", target.reportSubject);
    HELPER.putString(state, "reportTitle", target.reportTitle);
  }
}
