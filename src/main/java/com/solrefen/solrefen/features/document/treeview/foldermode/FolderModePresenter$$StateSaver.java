/*
 * Writes FolderModePresenter's three @State fields into a Bundle and reads them back, using the
 * field names as keys through the Evernote state library's InjectionHelper. documentTreeStates can
 * go in as a Serializable because both ArrayList and DocumentTreeState are Serializable. save and
 * restore must use matching keys, or restored fields will not line up.
 */
package com.solrefen.solrefen.features.document.treeview.foldermode;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.ArrayList;
import java.util.HashMap;

public class FolderModePresenter$$StateSaver<T extends FolderModePresenter> extends Injector.Object<T> {
        private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

        private static final InjectionHelper HELPER;

        static {
            // The helper is keyed by this class's name and gets the empty BUNDLERS map, since no
            // field uses a custom bundler.
            HELPER = new InjectionHelper("com.solrefen.solrefen.features.document.treeview.foldermode.FolderModePresenter$$StateSaver", BUNDLERS);
        }

        @Override
        public void restore(final T target, final Bundle state) {
            InjectionHelper helper = HELPER;
            target.currentRelativeDocumentIds = helper.getStringArrayList(state, "currentRelativeDocumentIds");
            // Unchecked cast: the stored value is trusted to be the ArrayList that save wrote.
            target.documentTreeStates = (ArrayList<DocumentTreeState>) helper.getSerializable(state, "documentTreeStates");
            target.selectedDocumentId = helper.getString(state, "selectedDocumentId");
        }
        @Override
        public void save(final T target, final Bundle state) {
            InjectionHelper helper = HELPER;
            helper.putStringArrayList(state, "currentRelativeDocumentIds", target.currentRelativeDocumentIds);
            helper.putSerializable(state, "documentTreeStates", target.documentTreeStates);
            helper.putString(state, "selectedDocumentId", target.selectedDocumentId);
        }
    }
