/*
 * Copies the picker activity's persisted fields into a Bundle and back, after the parent saver has
 * handled the base activity's fields. save and restore use the same five keys, and both go through
 * one shared static InjectionHelper, so a key renamed in one method must be renamed in the other
 * or that value silently stops surviving recreation.
 */
package com.solrefen.solrefen.features.document.treeview.pickerpopup;

import android.os.Bundle;

import com.solrefen.solrefen.core.BaseActivity$$StateSaver;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class DocumentPickerActivity$$StateSaver<T extends DocumentPickerActivity> extends BaseActivity$$StateSaver<T> {

    /**
     * No entries are added to this map here, so each field below is stored with a plain Bundle
     * type (string, boolean, Serializable).
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper(DocumentPickerActivity$$StateSaver.class.getName(), BUNDLERS);

    public void restore(T target, Bundle savedInstanceState) {
        // Base fields are restored first so the subclass values are applied on top of them.
        super.restore(target, savedInstanceState);
        target.currentFolderId = HELPER.getString(savedInstanceState, "currentFolderId");
        target.currentFolderName = HELPER.getString(savedInstanceState, "currentFolderName");
        // The map comes back as a Serializable and is cast to a raw LinkedHashMap; its insertion
        // order is the folder path, which the activity relies on.
        target.folderNavigationMap = (LinkedHashMap) HELPER.getSerializable(savedInstanceState, "folderNavigationMap");
        target.isFormDocumentMode = HELPER.getBoolean(savedInstanceState, "isFormDocumentMode");
        target.isRecentMode = HELPER.getBoolean(savedInstanceState, "isRecentMode");
    }

    public void save(T target, Bundle outState) {
        // Saving mirrors restore: parent first, then the same keys in the same order.
        super.save(target, outState);
        HELPER.putString(outState, "currentFolderId", target.currentFolderId);
        HELPER.putString(outState, "currentFolderName", target.currentFolderName);
        HELPER.putSerializable(outState, "folderNavigationMap", target.folderNavigationMap);
        HELPER.putBoolean(outState, "isFormDocumentMode", target.isFormDocumentMode);
        HELPER.putBoolean(outState, "isRecentMode", target.isRecentMode);
    }

}
