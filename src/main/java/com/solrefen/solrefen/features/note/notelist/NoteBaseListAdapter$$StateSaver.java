/*
 * Copies the seven @State fields of NoteBaseListAdapter into a Bundle and back, with one typed
 * helper call per field, keyed by the field's name. save and restore must list the same keys with
 * the same types, or the restored values will not match. NoteBaseListAdapter.restoreState runs
 * this restore and then replaces a null selectedNoteIds with an empty set.
 */
package com.solrefen.solrefen.features.note.notelist;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;
import java.util.HashSet;

public class NoteBaseListAdapter$$StateSaver<T extends com.solrefen.solrefen.features.note.notelist.NoteBaseListAdapter> extends Injector.Object<T> {
    private static final InjectionHelper HELPER;
    /**
     * Left empty, so every field goes through the helper's built-in typed methods.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    static {
        HELPER = new InjectionHelper(
                "com.solrefen.solrefen.features.note.notelist.NoteBaseListAdapter$$StateSaver",
                NoteBaseListAdapter$$StateSaver.BUNDLERS);
    }

    @Override
    public void restore(T target, Bundle state) {
        target.isLinkMode = HELPER.getBoolean(state, "isLinkMode");
        target.isSelectMode = HELPER.getBoolean(state, "isSelectMode");
        target.mLastCount = HELPER.getInt(state, "mLastCount");
        target.oldSelectedSingleIndex = HELPER.getInt(state, "oldSelectedSingleIndex");
        // The set is stored as a Serializable, so it comes back through an unchecked cast to
        // HashSet.
        target.selectedNoteIds = (HashSet<String>) HELPER.getSerializable(state, "selectedNoteIds");
        target.singleSelected = HELPER.getString(state, "singleSelected");
        target.singleSelectedIndex = HELPER.getInt(state, "singleSelectedIndex");
    }

    @Override
    public void save(T target, Bundle state) {
        HELPER.putBoolean(state, "isLinkMode", target.isLinkMode);
        HELPER.putBoolean(state, "isSelectMode", target.isSelectMode);
        HELPER.putInt(state, "mLastCount", target.mLastCount);
        HELPER.putInt(state, "oldSelectedSingleIndex", target.oldSelectedSingleIndex);
        HELPER.putSerializable(state, "selectedNoteIds", target.selectedNoteIds);
        HELPER.putString(state, "singleSelected", target.singleSelected);
        HELPER.putInt(state, "singleSelectedIndex", target.singleSelectedIndex);
    }
}
