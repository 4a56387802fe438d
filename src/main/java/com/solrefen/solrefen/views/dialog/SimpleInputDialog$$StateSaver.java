/*
 * Copies the dialog's two @State fields into and out of a Bundle so title and currentText survive
 * recreation. save and restore use the same keys, so a renamed key must change in both.
 */
package com.solrefen.solrefen.views.dialog;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class SimpleInputDialog$$StateSaver<T extends SimpleInputDialog> extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    /**
     * The empty BUNDLERS map means no custom bundler is registered.
     */
    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.views.dialog.SimpleInputDialog$$StateSaver", BUNDLERS);

    @Override
    public void restore(T model, Bundle bundle) {
        model.currentText = HELPER.getString(bundle, "currentText");
        model.title = HELPER.getString(bundle, "title");
    }

    @Override
    public void save(T model, Bundle bundle) {
        HELPER.putString(bundle, "currentText", model.currentText);
        HELPER.putString(bundle, "title", model.title);
    }
}
