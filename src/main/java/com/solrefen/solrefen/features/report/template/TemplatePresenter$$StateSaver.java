/*
 * Copies four presenter fields into a Bundle and back, so that the presenter's editing state
 * survives when the system recreates it. save writes each field under a key spelled like the
 * field, and restore reads the same keys, casting the two serializable values back to their types.
 * The key strings in both methods must stay identical. The state library runs these through
 * StateSaver.saveInstanceState and restoreInstanceState on the presenter.
 */
package com.solrefen.solrefen.features.report.template;

import app.report.ReportDefinition;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import report.template.ReportOptions;

public class TemplatePresenter$$StateSaver<T extends TemplatePresenter> extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    /**
     * Nothing is ever put into BUNDLERS, so each field goes through the helper's built-in boolean
     * and serializable accessors.
     */
    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.report.template.TemplatePresenter$$StateSaver", BUNDLERS);

    @Override
    public void restore(final T target, final Bundle source) {
        // The fields are written directly, so they must stay non-private in the presenter. A
        // missing key leaves the library's default value for that type.
        target.editingTemplatePermission = (ReportOptions) HELPER.getSerializable(source, "editingTemplatePermission");
        target.isCreatingNewTemplate = HELPER.getBoolean(source, "isCreatingNewTemplate");
        target.isLoadedData = HELPER.getBoolean(source, "isLoadedData");
        target.reportTemplate = (ReportDefinition) HELPER.getSerializable(source, "reportTemplate");
    }

    @Override
    public void save(final T target, final Bundle destination) {
        HELPER.putSerializable(destination, "editingTemplatePermission", target.editingTemplatePermission);
        HELPER.putBoolean(destination, "isCreatingNewTemplate", target.isCreatingNewTemplate);
        HELPER.putBoolean(destination, "isLoadedData", target.isLoadedData);
        HELPER.putSerializable(destination, "reportTemplate", target.reportTemplate);
    }
}
