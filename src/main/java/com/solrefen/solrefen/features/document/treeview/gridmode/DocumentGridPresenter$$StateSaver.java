/*
 * Saves and restores the seven fields of DocumentGridPresenter marked with @State, using an
 * Android Bundle and the android-state library's InjectionHelper. Each field is stored under a key
 * equal to its own name. The presenter's onSaveInstanceState and onRestoreInstanceState reach this
 * class through StateSaver. save and restore must use the same key and the same typed accessor for
 * each field, so adding or renaming a field means changing both methods together.
 */
package com.solrefen.solrefen.features.document.treeview.gridmode;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class DocumentGridPresenter$$StateSaver<T extends DocumentGridPresenter> extends Injector.Object<T>
{
    /**
     * Left empty, so every field goes through the helper's built-in boolean, String and
     * string-list accessors and no custom bundler is needed.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    /**
     * One helper shared by every instance, built from this class's qualified name and the bundler
     * map above.
     */
    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.document.treeview.gridmode.DocumentGridPresenter$$StateSaver", BUNDLERS);

    public DocumentGridPresenter$$StateSaver() {
    }

    @Override
    public void restore(T target, Bundle state) {
        // Restoring the two loading flags brings back the pair that
        // DocumentGridPresenter.notifyIfNotLoading checks before it marks the view dirty.
        target.isLoadingFromLocal = HELPER.getBoolean(state, "isLoadingFromLocal");
        target.isLoadingFromNetwork = HELPER.getBoolean(state, "isLoadingFromNetwork");
        target.oldMeetingId = HELPER.getString(state, "oldMeetingId");
        target.popupCurrentFolderId = HELPER.getString(state, "popupCurrentFolderId");
        target.searchedKey = HELPER.getString(state, "searchedKey");
        target.searchingKey = HELPER.getString(state, "searchingKey");
        // This list decides whether the presenter resumes in selection mode, because the presenter
        // treats a null list as "not selecting" and any non-null list, even an empty one, as
        // "selecting".
        target.selectedUniqueItemIds = HELPER.getStringArrayList(state, "selectedUniqueItemIds");
    }

    @Override
    public void save(T target, Bundle state) {
        // The write order mirrors restore; a key written here but never read in restore would
        // simply be lost when state is restored.
        HELPER.putBoolean(state, "isLoadingFromLocal", target.isLoadingFromLocal);
        HELPER.putBoolean(state, "isLoadingFromNetwork", target.isLoadingFromNetwork);
        HELPER.putString(state, "oldMeetingId", target.oldMeetingId);
        HELPER.putString(state, "popupCurrentFolderId", target.popupCurrentFolderId);
        HELPER.putString(state, "searchedKey", target.searchedKey);
        HELPER.putString(state, "searchingKey", target.searchingKey);
        HELPER.putStringArrayList(state, "selectedUniqueItemIds", target.selectedUniqueItemIds);
    }
}
