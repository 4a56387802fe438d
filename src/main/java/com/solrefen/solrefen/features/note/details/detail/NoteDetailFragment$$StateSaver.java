/*
 * Copies five fields of a NoteDetailFragment into a Bundle and back, each stored under a key equal
 * to the field's name. save writes them through the shared InjectionHelper, and restore reads them
 * with the same keys and types, so both methods must change together.
 */
package com.solrefen.solrefen.features.note.details.detail;

import android.os.Bundle;

import app.permissions.NoteDetailPermission;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class NoteDetailFragment$$StateSaver<T extends com.solrefen.solrefen.features.note.details.detail.NoteDetailFragment> extends Injector.Object<T> {
    /**
     * Passed to the helper and never filled, so no custom bundlers take part.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.note.details.detail.NoteDetailFragment$$StateSaver", BUNDLERS);
    @Override
    public void restore(T target, Bundle state) {
        target.isInActionMode = HELPER.getBoolean(state, "isInActionMode");
        target.noteId = HELPER.getString(state, "noteId");
        // permissions goes in as a Serializable and is cast back here, so NoteDetailPermission has
        // to stay Serializable for the round trip.
        target.permissions = (NoteDetailPermission) HELPER.getSerializable(state, "permissions");
        target.projectId = HELPER.getString(state, "projectId");
        target.shouldShowBackNavigationIcon = HELPER.getBoolean(state, "shouldShowBackNavigationIcon");
    }

    @Override
    public void save(T target, Bundle state) {
        HELPER.putBoolean(state, "isInActionMode", target.isInActionMode);
        HELPER.putString(state, "noteId", target.noteId);
        HELPER.putSerializable(state, "permissions", target.permissions);
        HELPER.putString(state, "projectId", target.projectId);
        HELPER.putBoolean(state, "shouldShowBackNavigationIcon", target.shouldShowBackNavigationIcon);
    }
}
