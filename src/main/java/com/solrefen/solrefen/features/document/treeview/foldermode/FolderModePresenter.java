/*
 * Keeps the folder tree's navigation stack as a list of DocumentTreeState, one per open level,
 * with index 0 as the root level keyed "first_level_key". Level events from the view grow or trim
 * that list and tell the view to add or remove list levels or to open a document. Tablets show a
 * chosen document through showSelectedFolders, and phones open it in the detail view.
 * onFolderChanged sets the root and rebuilds every level through refreshLevels. The three @State
 * fields survive recreation through the generated StateSaver.
 */
package com.solrefen.solrefen.features.document.treeview.foldermode;

import android.os.Bundle;

import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.ViewUtils;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.util.ArrayList;

public class FolderModePresenter implements FolderModeCallback {
    private final FolderModeViewContract view;
    @State
    ArrayList<DocumentTreeState> documentTreeStates;
    @State
    ArrayList<String> currentRelativeDocumentIds;

    @State
    String selectedDocumentId;

    protected String logTag = "FolderModePresenter";
    private String rootId;
    private String rootName;
    /**
     * Comes from onFolderChanged and is passed on to openDocument as its last argument.
     */
    private boolean expandAll;

    public FolderModePresenter(FolderModeViewContract view) {
        this.view = view;

        documentTreeStates = new ArrayList<>();
        documentTreeStates.add(new DocumentTreeState("first_level_key"));
    }

    private void refreshLevels() {
        int i;
        for (i = 0; i < documentTreeStates.size(); i++) {
            // The parent name for level i is the folder id of level i+1; for the last level it is
            // the selected document id, which is null when nothing is selected.
            String parentName = i < documentTreeStates.size() - 1 ? documentTreeStates.get(i+1).documentId : selectedDocumentId;
            view.openFolder(rootId, rootName, i, documentTreeStates.get(i), parentName);
        }

        if (!StringUtils.isNullOrEmpty(selectedDocumentId) && !ViewUtils.isTablet()) {
            // After the loop i equals the number of levels, so on phones the document opens one
            // level past the last folder.
            view.openDocument(i, selectedDocumentId, currentRelativeDocumentIds, expandAll);
        }
    }

    private void notifyAddLevel(int level, String documentId) {
        view.showFolderCount(level, documentId);
    }

    private void trimLevelsAbove(int maxLevel) {
        // Removes every index above maxLevel from the top down: a size of 4 with maxLevel 1 keeps
        // indices 0 and 1, and a negative maxLevel clears the list.
        for (int i = documentTreeStates.size() - 1; i >= 0; i--) {
            if (i > maxLevel) {
                documentTreeStates.remove(i);
            }
        }
    }

    @Override
    public void onDocumentSelected(int level, String documentId) {

        selectedDocumentId = null;

        // For example, with the root plus one level (size 2), a selection at level 1 just appends.
        // A selection at level 0 first trims back to the root and then appends. Both paths end by
        // appending a level and notifying the view.
        if (documentTreeStates.size() == level + 1) {
            // First increment
            documentTreeStates.add(new DocumentTreeState(documentId));
            notifyAddLevel(level, documentId);
        } else {
            // Have we navigated back?
            trimLevelsAbove(level);

            documentTreeStates.add(new DocumentTreeState(documentId));
            notifyAddLevel(level, documentId);
        }
    }

    @Override
    public void onSelectionUpdated(int level, String selectedDocumentId, ArrayList<String> currentRelativeDocumentIds, boolean isFolder) {
        this.currentRelativeDocumentIds = currentRelativeDocumentIds;
        trimLevelsAbove(level);
        if (isFolder) {
            this.selectedDocumentId = null;
            view.showPosition(level);
        } else {
            this.selectedDocumentId = selectedDocumentId;
            if (ViewUtils.isTablet()) {
                view.showSelectedFolders(selectedDocumentId, currentRelativeDocumentIds, rootName);
            } else {
                view.openDocument(level + 1, this.selectedDocumentId, currentRelativeDocumentIds, expandAll);
            }
        }
    }

    @Override
    public void onDocumentDeselected(int level, String documentId) {
        // A level past the end of the list is ignored rather than throwing.
        if (level >= documentTreeStates.size()) {
            return;
        }
        DocumentTreeState selectedLevel = documentTreeStates.get(level);
        selectedLevel.selectedDocumentId = documentId;
    }

    @Override
    public void onCountChanged(int newCount) {
        selectedDocumentId = null;

        // Keeps newCount levels: newCount 2 leaves indices 0 and 1 and asks the view to show up to
        // level 1.
        trimLevelsAbove(newCount - 1);
        view.showPosition(newCount - 1);
    }

    @Override
    public void onSelectionListChanged(int level, ArrayList<String> selections) {
        if (level < documentTreeStates.size()) {
            documentTreeStates.get(level).relativeDocumentIds = selections;
        }
    }

    @Override
    public void onFolderChanged(String rootId, String rootName, boolean expandAll) {
        // Stored even when rootId is empty; in that case the root and the levels stay as they were
        // and nothing is rebuilt.
        this.expandAll = expandAll;

        if (StringUtils.isNullOrEmpty(rootId)) {
            return;
        }

        this.rootId = rootId;
        this.rootName = rootName;

        refreshLevels();
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        StateSaver.restoreInstanceState(this, bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        StateSaver.saveInstanceState(this, bundle);
    }
}
