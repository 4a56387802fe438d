package com.solrefen.solrefen.features.document.treeview.foldermode;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Navigation across tree levels, where depth selects the level each call applies to.
 */
interface FolderModeCallback {
    void openLevel(int depth, String itemId);

    void showLevel(int depth, String parentId, ArrayList<String> documentIds, boolean add);

    void setLevelSelection(int depth, String documentId);

    void goBackToLevel(int depth);

    void setLevelRelativeIds(int depth, ArrayList<String> selection);

    void onFolderChanged(String parentId, String parentFolderName, boolean reverse);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle onSavedInstanceState);
}
