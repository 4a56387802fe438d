/*
 * Saves and restores the fragment's selectedType int under the key "selectedType" in a Bundle,
 * using the state library's InjectionHelper. The BUNDLERS map passed to the helper gets no entries
 * here.
 */
package com.solrefen.solrefen.features.forms.fragments;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class FormWizardTemplatesFragment$$StateSaver<T extends FormWizardTemplatesFragment> extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap();
    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.forms.fragments.FormWizardTemplatesFragment$$StateSaver", BUNDLERS);

    public FormWizardTemplatesFragment$$StateSaver() {
    }

    /**
     * Overwrites selectedType with the stored int. The key must match the one save writes.
     */
    public void restore(T injectionTarget, Bundle state) {
        injectionTarget.selectedType = HELPER.getInt(state, "selectedType");
    }

    public void save(T injectionTarget, Bundle state) {
        HELPER.putInt(state, "selectedType", injectionTarget.selectedType);
    }
}
