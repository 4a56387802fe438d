/*
 * Copies the fragment's addMeetingRequestCode field into a Bundle on save and back out on restore,
 * through an InjectionHelper named after this class, so the value survives fragment recreation.
 */
package com.solrefen.solrefen.features.forms.fragments;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class FormWizardTemplateDetailsFragment$$StateSaver<T extends com.solrefen.solrefen.features.forms.fragments.FormWizardTemplateDetailsFragment>   extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER
        = new InjectionHelper("com.solrefen.solrefen.features.forms.fragments.FormWizardTemplateDetailsFragment$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        // The key string must match the one used in save, or restore reads a different entry.
        target.addMeetingRequestCode = HELPER.getInt(state,"addMeetingRequestCode");
    }

    @Override
    public void save(T target, Bundle state) {
        HELPER.putInt(state,"addMeetingRequestCode",target.addMeetingRequestCode);
    }

}
