/*
 * Callbacks a folder-mode view implements so a caller can scroll to a position, open a folder or
 * document, show a folder count and show selected folders.
 */
package com.solrefen.solrefen.features.document.treeview.foldermode;

import java.util.ArrayList;

interface FolderModeViewContract {
    void showPosition(int pos);

    void openFolder(String id, String header, int pos, DocumentTreeState state, String desc);

    void openDocument(int pos, String id, ArrayList<String> list, boolean isMovable);

    void showFolderCount(int count, String desc);

    void showSelectedFolders(String id, ArrayList<String> list, String header);
}
