/*
 * Saves and restores SimpleLoaderDialogFragment's single @State field, chosenEntityId, in a Bundle
 * under a key of the same name; its other fields are rebuilt from arguments in onCreate.
 */
package com.solrefen.solrefen.views.popup;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class SimpleLoaderDialogFragment$$StateSaver<T extends SimpleLoaderDialogFragment> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap();
    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.views.popup.SimpleLoaderDialogFragment$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        // The key must match the one written by save.
        target.chosenEntityId = HELPER.getString(state, "chosenEntityId");
    }

    @Override
    public void save(T target, Bundle state) {
        HELPER.putString(state, "chosenEntityId", target.chosenEntityId);
    }
}
