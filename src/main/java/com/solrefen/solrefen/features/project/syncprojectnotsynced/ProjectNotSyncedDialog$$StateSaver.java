/*
 * Saves and restores the three @State fields of ProjectNotSyncedDialog in a Bundle for the
 * Android-State library, keyed by the field names.
 */
package com.solrefen.solrefen.features.project.syncprojectnotsynced;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class ProjectNotSyncedDialog$$StateSaver<T extends ProjectNotSyncedDialog> extends Injector.Object<T> {
    private final static HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private final static InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.project.syncprojectnotsynced.ProjectNotSyncedDialog$$StateSaver", BUNDLERS);

    /**
     * Reads back both flags and the position; the keys must match those written by save.
     */
    @Override
    public void restore(T target, Bundle state) {

        target.isNoConnection = HELPER.getBoolean(state, "isNoConnection");
        target.isSyncPaused = HELPER.getBoolean(state, "isSyncPaused");
        target.position = HELPER.getInt(state, "position");
    }

    /**
     * Writes isNoConnection, isSyncPaused and position with the helper's primitive put methods;
     * the bundler map holds no custom bundlers.
     */
    @Override
    public void save(T source, Bundle state) {
        HELPER.putBoolean(state, "isNoConnection", source.isNoConnection);
        HELPER.putBoolean(state, "isSyncPaused", source.isSyncPaused);
        HELPER.putInt(state, "position", source.position);
    }
}
