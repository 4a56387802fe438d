package com.solrefen.solrefen.features.document.treeview.foldermode;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * What the folder tree view reports to its presenter: the root folder, the documents selected on
 * each level, and its saved state. The level says which column of the tree a call applies to.
 */
interface FolderModeCallback {
    void onDocumentSelected(int level, String documentId);

    void onSelectionUpdated(int level, String selectedDocumentId, ArrayList<String> currentRelativeDocumentIds, boolean isFolder);

    void onDocumentDeselected(int level, String documentId);

    void onCountChanged(int newCount);

    void onSelectionListChanged(int level, ArrayList<String> selections);

    void onFolderChanged(String rootId, String rootName, boolean expandAll);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle onSavedInstanceState);
}
