/*
 * Callbacks that a folder list level sends to its container; FolderModeView implements each one by
 * forwarding to its presenter with the level index.
 */
package com.solrefen.solrefen.features.document.treeview.foldermode;

import java.util.ArrayList;

public interface FolderModeListener {
     void openLevel(int level, String documentId);
     void showLevel(int level, String selection, ArrayList<String> relativeIds, boolean showPath);
     void setLevelSelection(int level, String selection);
     void goBackToLevel(int level);
     void setLevelRelativeIds(int level, ArrayList<String> relativeIds);
}
