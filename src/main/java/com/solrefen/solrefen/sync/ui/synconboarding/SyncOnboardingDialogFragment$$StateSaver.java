/*
 * Saves SyncOnboardingDialogFragment's finalized flag into a state Bundle under the key
 * "finalized" and puts it back on restore. This way the flag survives recreation of the fragment.
 * The key must match in save and restore.
 */
package com.solrefen.solrefen.sync.ui.synconboarding;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class SyncOnboardingDialogFragment$$StateSaver<T extends com.solrefen.solrefen.sync.ui.synconboarding.SyncOnboardingDialogFragment> extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.sync.ui.synconboarding.SyncOnboardingDialogFragment$$StateSaver", BUNDLERS);

    /**
     * state may be null, as annotated; the value assigned in that case depends on
     * InjectionHelper.getBoolean.
     */
    @Override
    public void restore(T target, @Nullable Bundle state) {
        target.finalized = HELPER.getBoolean(state, "finalized");
    }

    @Override
    public void save(T target, Bundle state) {
        HELPER.putBoolean(state, "finalized", target.finalized);
    }
}
