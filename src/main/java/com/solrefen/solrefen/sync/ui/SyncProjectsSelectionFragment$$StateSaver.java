/*
 * Writes the fragment's firstDisplay flag into a Bundle in save and copies it back in restore, so
 * the one-time onboarding reset in showItems is not repeated after the fragment is recreated.
 */
package com.solrefen.solrefen.sync.ui;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class SyncProjectsSelectionFragment$$StateSaver<T extends SyncProjectsSelectionFragment> extends Injector.Object<T>   {


    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.sync.ui.SyncProjectsSelectionFragment$$StateSaver", BUNDLERS);


    @Override    public void restore(T target, Bundle state) {

        // Restore overwrites the field's default of true with the saved value.
        target.firstDisplay = HELPER.getBoolean(state, "firstDisplay");
    }

    @Override    public void save(T target, Bundle state) {
        HELPER.putBoolean(state, "firstDisplay", target.firstDisplay);
    }

}
