/*
 * Copies the two @State fields of AddNewItemDialogFragment into and out of a saved-state Bundle,
 * keyed by field name, so the chosen parent id and the hand-edited-code flag survive recreation of
 * the fragment.
 */
package com.solrefen.solrefen.views.popup;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class AddNewItemDialogFragment$$StateSaver<T extends AddNewItemDialogFragment> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap();
    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.views.popup.AddNewItemDialogFragment$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        // Keys read here must match the ones written by save below, or restored values are lost.
        target.defaultParentEntityId = HELPER.getString(state, "defaultParentEntityId");
        target.isCodeEdited = HELPER.getBoolean(state, "isCodeEdited");
    }

    @Override
    public void save(T target, Bundle state) {
        HELPER.putString(state, "defaultParentEntityId", target.defaultParentEntityId);
        HELPER.putBoolean(state, "isCodeEdited", target.isCodeEdited);
    }
}
