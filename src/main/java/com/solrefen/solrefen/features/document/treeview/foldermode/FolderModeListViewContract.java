/*
 * Declares what a folder-mode list view must support: loading, empty and refresh indicators,
 * progress, showing folders or items from a map of DocumentItem keyed by string, selection and
 * path lists, titles and counts, navigation flags, the current and parent folder, and a full list
 * refresh. It holds no behavior; implementations decide how each call is shown.
 */
package com.solrefen.solrefen.features.document.treeview.foldermode;

import app.documents.DocumentItem;

import java.util.ArrayList;
import java.util.Map;

public interface FolderModeListViewContract {

    void showLoading();
    void hideLoading();
    void showEmptyState();
    void hideEmptyState();
    void clearSelection();
    void showSelection(String path, ArrayList<String> paths, boolean allowSelection);
    void showFolder(Map<String,DocumentItem> documents,String fileTitle,String createdBy);
    void showItems(Map<String,DocumentItem> documents);
    void setFileCount(String countText);
    void setNavigationState(boolean showBack, boolean showUp);
    void showSelectedPaths(ArrayList<String> paths);
    void setItemPaths(int position, ArrayList<String> paths);
    void setItemTitle(int position, String fileTitle);
    void setFileTitle(String fileTitle);
    void setSelectionEnabled(boolean allowSelection);
    void setCurrentFolder(String folderPath);
    void setParentFolderName(String folderPath);
    void setRefreshing(boolean isRefreshing);
    void setProgress(int progress);
    void setLoadingViewVisible(boolean isVisible);

    void refreshList();

    void onDocumentRenamed(String id);
}
