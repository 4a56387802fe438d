/*
 * Saves and restores the launchType field of an EvleZaSendFragment under the key launchType,
 * following the Android-State library's Injector save and restore contract.
 */
package com.solrefen.solrefen.features.forms.finalize;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class EvleZaSendFragment$$StateSaver<T extends EvleZaSendFragment> extends Injector.Object<T> {

    /**
     * Stays empty, so no custom bundler is used for any field.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.forms.finalize.EvleZaSendFragment$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        target.launchType = HELPER.getInt(state, "launchType");
    }

    @Override
    public void save(T target, Bundle state) {
        HELPER.putInt(state, "launchType", target.launchType);
    }

}
