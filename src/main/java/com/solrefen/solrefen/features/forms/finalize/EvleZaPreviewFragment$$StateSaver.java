/*
 * Copies the preview fragment's six saved fields to and from a Bundle, each under a key equal to
 * its field name. save writes them and restore reads them back into the same fields. Both methods
 * share one InjectionHelper built with an empty bundler map, so only its plain string, boolean and
 * int accessors are used.
 */
package com.solrefen.solrefen.features.forms.finalize;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class EvleZaPreviewFragment$$StateSaver<T extends EvleZaPreviewFragment> extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.forms.finalize.EvleZaPreviewFragment$$StateSaver", BUNDLERS);

    @Override
    public void restore(T injectionTarget, Bundle source) {
        InjectionHelper injectionHelper = HELPER;
        // The fields are assigned directly, so they must stay visible from this package. A key
        // renamed on only one side would stop that field from being restored.
        injectionTarget.errorMessage = injectionHelper.getString(source, "errorMessage");
        injectionTarget.isLoadedReport = injectionHelper.getBoolean(source, "isLoadedReport");
        injectionTarget.nbrElementsNotSent = injectionHelper.getInt(source, "nbrElementsNotSent");
        injectionTarget.previewURI = injectionHelper.getString(source, "previewURI");
        injectionTarget.progress = injectionHelper.getInt(source, "progress");
        injectionTarget.sendButtonVisible = injectionHelper.getBoolean(source, "sendButtonVisible");
    }

    @Override
    public void save(T injectionTarget, Bundle destination) {
        InjectionHelper injectionHelper = HELPER;
        // Each key written here must match the key that restore reads for the same field.
        injectionHelper.putString(destination, "errorMessage", injectionTarget.errorMessage);
        injectionHelper.putBoolean(destination, "isLoadedReport", injectionTarget.isLoadedReport);
        injectionHelper.putInt(destination, "nbrElementsNotSent", injectionTarget.nbrElementsNotSent);
        injectionHelper.putString(destination, "previewURI", injectionTarget.previewURI);
        injectionHelper.putInt(destination, "progress", injectionTarget.progress);
        injectionHelper.putBoolean(destination, "sendButtonVisible", injectionTarget.sendButtonVisible);
    }
}
