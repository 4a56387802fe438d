/*
 * Saves and restores the presenter's five @State fields through a Bundle for the Android-State
 * library, using each field's own name as its key. save and restore must keep the same keys and
 * types, or a restored value will not match what was saved.
 */
package com.solrefen.solrefen.features.note.details;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class NoteDetailsPresenter$$StateSaver<T extends NoteDetailsPresenter> extends Injector.Object<T> {

    /**
     * Holds no custom bundlers, since every field handled here is a plain String, int or boolean
     * that the helper writes directly.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper(NoteDetailsPresenter$$StateSaver.class.getName(), BUNDLERS);


    @Override
    public void restore(T target, Bundle source) {
        target.currentSelectedMeetingId = HELPER.getString(source, "currentSelectedMeetingId");
        target.currentTabSelected = HELPER.getInt(source, "currentTabSelected");
        target.isArchive = HELPER.getBoolean(source, "isArchive");
        target.launchType = HELPER.getInt(source, "launchType");
        target.noteId = HELPER.getString(source, "noteId");

    }

    @Override
    public void save(T target, Bundle outState) {
        HELPER.putString(outState, "currentSelectedMeetingId", target.currentSelectedMeetingId);
        HELPER.putInt(outState, "currentTabSelected", target.currentTabSelected);
        HELPER.putBoolean(outState, "isArchive", target.isArchive);
        HELPER.putInt(outState, "launchType", target.launchType);
        HELPER.putString(outState, "noteId", target.noteId);

    }
}
