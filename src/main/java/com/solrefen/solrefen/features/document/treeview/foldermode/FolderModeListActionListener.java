package com.solrefen.solrefen.features.document.treeview.foldermode;

import java.util.List;

/**
 * What the folder list view and the host's action mode ask of the folder presenter: loading a
 * folder, searching, and acting on the selected documents.
 */
public interface FolderModeListActionListener {

    void loadFolder(String parentId, DocumentTreeState request, int depth, String sortField,
                    boolean selectable, boolean isGridMode, boolean archivable);

    void onResume();

    void refresh();

    void onDocumentRenamed(String documentId);

    void clearSearch();

    void searchDocuments(String itemId);

    void onSearchTextChanged(String s);

    void startSelection(String documentId);

    void toggleItem(String documentId);

    List<String> getSelectedIds();

    void refreshSelectionState();

    void showSelectionMenu();

    void selectAll();

    void clearSelection();

    void archiveSelected();

    void unarchiveSelected();

    void downloadSelected();

    void deleteSelected();

    void moveSelected();

    void release();
}
