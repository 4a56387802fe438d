/*
 * Saves and restores only errorMessage and progress of the progress fragment, under keys named
 * after those fields, through one shared InjectionHelper with no custom bundlers. The fragment's
 * other flags are not saved and start fresh after recreation.
 */
package com.solrefen.solrefen.features.forms.finalize;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class EvleZaProgressFragment$$StateSaver<T extends EvleZaProgressFragment> extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.forms.finalize.EvleZaProgressFragment$$StateSaver", BUNDLERS);

    @Override
    public void restore(T injectionTarget, Bundle source) {
        InjectionHelper injectionHelper = HELPER;
        // Direct assignment requires both fields to stay non-private in this package.
        injectionTarget.errorMessage = injectionHelper.getString(source, "errorMessage");
        injectionTarget.progress = injectionHelper.getInt(source, "progress");
    }

    @Override
    public void save(T injectionTarget, Bundle destination) {
        InjectionHelper injectionHelper = HELPER;
        injectionHelper.putString(destination, "errorMessage", injectionTarget.errorMessage);
        injectionHelper.putInt(destination, "progress", injectionTarget.progress);
    }
}
