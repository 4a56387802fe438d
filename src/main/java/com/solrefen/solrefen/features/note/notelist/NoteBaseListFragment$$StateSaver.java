/*
 * Copies the fragment's @State fields into a Bundle and reads them back, one key per field,
 * spelled the same as the field. This lets the fields survive a configuration change or the
 * process being recreated. save and restore must use the same key and the same typed accessor for
 * each field. A key written under one name or type and read under another would leave that field
 * unrestored. Every value goes through one shared InjectionHelper, which is built with this
 * class's name and the bundler map.
 */
package com.solrefen.solrefen.features.note.notelist;

import android.os.Bundle;

import com.solrefen.solrefen.features.note.ParcelableSearch;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

/**
 * Saves and restores the state of {@link NoteBaseListFragment}.
 *
 * @see NoteBaseListFragment
 */
public class NoteBaseListFragment$$StateSaver<T extends NoteBaseListFragment> extends Injector.Object<T> {
    
    /**
     * Stays empty because no field here needs a custom bundler, so every value uses the helper's
     * built-in typed get and put methods.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.note.notelist.NoteBaseListFragment$$StateSaver", BUNDLERS);

    @Override
    public void restore(final T target, final Bundle source) {
        // Each field is assigned straight from the bundle, and no restored value depends on
        // another, so the order of these assignments carries no meaning.
        target.documentId = HELPER.getString(source, "documentId");
        target.formId = HELPER.getString(source, "formId");
        target.formItemId = HELPER.getString(source, "formItemId");
        target.isLoadingFromLocal = HELPER.getBoolean(source, "isLoadingFromLocal");
        target.isLoadingFromNetwork = HELPER.getBoolean(source, "isLoadingFromNetwork");
        target.launchType = HELPER.getInt(source, "launchType");
        target.meetingId = HELPER.getString(source, "meetingId");
        target.moveListNoteBaseId = HELPER.getString(source, "moveListNoteBaseId");
        // The helper's parcelable getter is cast to ParcelableSearch here, while savedPosition is
        // kept as a plain Parcelable for the layout manager to read back.
        target.parcelSearch = (ParcelableSearch) HELPER.getParcelable(source, "parcelSearch");
        target.projectId = HELPER.getString(source, "projectId");
        target.savedPosition = HELPER.getParcelable(source, "savedPosition");
        target.selectedId = HELPER.getString(source, "selectedId");
        target.shouldDisplayHeader = HELPER.getBoolean(source, "shouldDisplayHeader");
        target.showDetails = HELPER.getBoolean(source, "showDetails");
        target.totalItemCount = HELPER.getInt(source, "totalItemCount");
    }

    @Override
    public void save(final T target, final Bundle destination) {
        // Writes the same fifteen keys that restore reads. A new @State field has to be added to
        // both methods under the same key.
        HELPER.putString(destination, "documentId", target.documentId);
        HELPER.putString(destination, "formId", target.formId);
        HELPER.putString(destination, "formItemId", target.formItemId);
        HELPER.putBoolean(destination, "isLoadingFromLocal", target.isLoadingFromLocal);
        HELPER.putBoolean(destination, "isLoadingFromNetwork", target.isLoadingFromNetwork);
        HELPER.putInt(destination, "launchType", target.launchType);
        HELPER.putString(destination, "meetingId", target.meetingId);
        HELPER.putString(destination, "moveListNoteBaseId", target.moveListNoteBaseId);
        HELPER.putParcelable(destination, "parcelSearch", target.parcelSearch);
        HELPER.putString(destination, "projectId", target.projectId);
        HELPER.putParcelable(destination, "savedPosition", target.savedPosition);
        HELPER.putString(destination, "selectedId", target.selectedId);
        HELPER.putBoolean(destination, "shouldDisplayHeader", target.shouldDisplayHeader);
        HELPER.putBoolean(destination, "showDetails", target.showDetails);
        HELPER.putInt(destination, "totalItemCount", target.totalItemCount);
    }
}
