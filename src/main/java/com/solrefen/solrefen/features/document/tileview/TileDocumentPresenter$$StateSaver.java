/*
 * Copies the presenter's @State fields into an Android Bundle and back, using each field's name as
 * its key and the state library's InjectionHelper for the typed get and put calls. save writes
 * every field into outState, and restore reads the same keys back into the target. The two methods
 * are tied only by those key strings and types, so a field added to or renamed in one method must
 * be changed in the other as well. No entries are put into BUNDLERS here, so each value goes
 * through the helper's built-in typed methods.
 */
package com.solrefen.solrefen.features.document.tileview;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class TileDocumentPresenter$$StateSaver<T extends TileDocumentPresenter> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.document.tileview.TileDocumentPresenter$$StateSaver", BUNDLERS);

    /**
     * Overwrites fields the presenter's constructor has already set, including currentPage and
     * currentDocumentId, so a restored value wins over the one taken from the document info.
     */
    @Override
    public void restore(T target, Bundle state) {
        target.canPreloadDocument = HELPER.getBoolean(state, "canPreloadDocument");
        target.currentDisplayVersion = HELPER.getInt(state, "currentDisplayVersion");
        target.currentDocumentId = HELPER.getString(state, "currentDocumentId");
        target.currentNoteDocumentId = HELPER.getString(state, "currentNoteDocumentId");
        target.currentPage = HELPER.getInt(state, "currentPage");
        target.formIdList = HELPER.getStringArrayList(state, "formIdList");
        target.hadRightToAddNote = HELPER.getBoolean(state, "hadRightToAddNote");
        target.isDocumentMode = HELPER.getBoolean(state, "isDocumentMode");
        target.isDocumentPreviewMode = HELPER.getBoolean(state, "isDocumentPreviewMode");
        target.isShowingLastestVersion = HELPER.getBoolean(state, "isShowingLastestVersion");
        target.meetingId = HELPER.getString(state, "meetingId");
        target.userCanAddForm = HELPER.getBoolean(state, "userCanAddForm");
        target.userCanAddNote = HELPER.getBoolean(state, "userCanAddNote");
        target.viewOnly = HELPER.getBoolean(state, "viewOnly");
    }

    /**
     * Writes the same fourteen keys that restore reads: ints for the page and version indexes,
     * strings for the ids, a string list for formIdList, and booleans for the mode and permission
     * flags.
     */
    @Override
    public void save(T source, Bundle outState) {
        HELPER.putBoolean(outState, "canPreloadDocument", source.canPreloadDocument);
        HELPER.putInt(outState, "currentDisplayVersion", source.currentDisplayVersion);
        HELPER.putString(outState, "currentDocumentId", source.currentDocumentId);
        HELPER.putString(outState, "currentNoteDocumentId", source.currentNoteDocumentId);
        HELPER.putInt(outState, "currentPage", source.currentPage);
        HELPER.putStringArrayList(outState, "formIdList", source.formIdList);
        HELPER.putBoolean(outState, "hadRightToAddNote", source.hadRightToAddNote);
        HELPER.putBoolean(outState, "isDocumentMode", source.isDocumentMode);
        HELPER.putBoolean(outState, "isDocumentPreviewMode", source.isDocumentPreviewMode);
        HELPER.putBoolean(outState, "isShowingLastestVersion", source.isShowingLastestVersion);
        HELPER.putString(outState, "meetingId", source.meetingId);
        HELPER.putBoolean(outState, "userCanAddForm", source.userCanAddForm);
        HELPER.putBoolean(outState, "userCanAddNote", source.userCanAddNote);
        HELPER.putBoolean(outState, "viewOnly", source.viewOnly);
    }

}
