/*
 * Loads a project's folders and documents on a background thread, builds an insertion-ordered map
 * of DocumentItem keyed by item id, and hands it to a StickyHeaderView through loadHandler on the
 * thread that created the presenter. applyFilters sets the mode flags and starts the first load.
 * Later reloads come from debounced search text, folder navigation, filter changes and the
 * project-refresh callback showUrl. Selection is a list of item keys; the bulk actions turn it
 * into document ids with getSelectedIds and pass them to the preload or archive managers.
 * isLoadingFromLocal and isLoadingFromNetwork together decide when view.markDirty runs.
 */
package com.solrefen.solrefen.features.document.treeview.gridmode;

import app.document.model.DocumentsGroup;

import app.stickyheader.DocumentListView;
import app.stickyheader.StickyHeaderView;

import app.documents.DocumentCollector;
import app.documents.DocumentFilter;
import app.documents.DocumentGroup;
import app.documents.DocumentItem;
import app.documents.FolderSortMode;

import app.network.TokenManager;
import app.intercom.SyncCoordinator;
import app.briraria.DocumentPreloadManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.FolderRepository;
import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.models.folders.KtFolder;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import gridactions.DocumentGridActionListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DocumentGridPresenter implements DocumentListView, DocumentGridActionListener {

    /**
     * Upper bound for one preload request in scrollToTop; with 31 selected ids the view is told
     * notifyChanged and nothing is enqueued.
     */
    private static int MAX_BATCH_SIZE = 30;

    private String logTag = this.getClass().getSimpleName();
    private String projectId;
    private BroadcastReceiver preloadReceiver;
    int documentCount;
    private boolean canCopy;
    private boolean canMove;
    private boolean isPreloadMode;
    private boolean isFlatMode;
    private boolean isPopupMode;

    private boolean isFilterMode;
    private boolean isFolderFilter;
    private String filterFolderId;
    private ArrayList<String> selectedFolderIds;

    private FolderRepository folderRepository;
    private DocumentRepository documentRepository;

    private boolean isReadOnly;
    StickyHeaderView view;

    /**
     * Set by the loader thread when the meeting id differs from the last one, and consumed once by
     * updateSelection.
     */
    boolean meetingChanged = false;
    private String meetingId;
    @State boolean isLoadingFromLocal;
    @State boolean isLoadingFromNetwork;

    /**
     * Starts as "" so that a first load with no meeting, where the meeting id is normalised to "",
     * does not count as a meeting change.
     */
    @State String oldMeetingId = "";
    private boolean hasFolderDocuments = false;

    @State @Nullable
    String popupCurrentFolderId;

    @State @Nullable
    String searchingKey;

    @State @Nullable
    String searchedKey;

    /**
     * null means selection mode is off and a tap opens a document; a non-null list means taps
     * toggle selection. finishView, selectAll, getSelectedIds and toggleSelection dereference it
     * directly and expect showMessage to have created it.
     */
    @State @Nullable
    ArrayList<String> selectedUniqueItemIds;

    /**
     * Replaced as a whole by each load and read by the preload receiver and loadHandler; the
     * LinkedHashMap order is the order the view shows.
     */
    Map<String, DocumentItem> documents;

    public DocumentGridPresenter(StickyHeaderView view, DocumentRepository documentRepository, FolderRepository folderRepository) {
        this.view = view;
        this.documentRepository = documentRepository;
        this.folderRepository = folderRepository;
    }

    public String getTag() {
        return "DocumentGridPresenter";
    }

    @Override
    public void showMessage(String uniqueId) {
        if (selectedUniqueItemIds == null) {
            selectedUniqueItemIds = new ArrayList<>();
        }

        this.view.setEnabledFlags(canMove, canCopy);
        toggleSelection(uniqueId);
    }

    @Override
    public void showWarning(String folderId) {
        popupCurrentFolderId = folderId;
        loadInBackground();
    }

    @Override
    public void showLoading() {
        searchingKey = "";
        searchedKey = "";
    }

    @Override
    public void hideLoading() {
        if (NetworkUtils.isConnected()) {
            if (!SyncCoordinator.getInstance().isPaused()) {
                TokenManager.getInstance().ensureValidToken(success -> {
                    if (success) {
                        isLoadingFromNetwork = true;
                        SyncCoordinator.getInstance().refreshDocumentsScreen(SolreFenApplication.getCurrentProjectId());
                    } else {
                        isLoadingFromNetwork = false;
                        notifyIfNotLoading();
                    }
                }, logTag);
            } else {
                isLoadingFromNetwork = false;
                notifyIfNotLoading();
            }
        } else {
            isLoadingFromNetwork = false;
            notifyIfNotLoading();
            if (!NetworkUtils.isConnected()) {
                view.collapseAll();
            }
        }
    }

    @Override
    public void showEmpty() {
        ArrayList<String> ids = getSelectedIds();
        DocumentPreloadManager.getInstance().unloadAsync(ids);
        view.showHeaderLoading();
    }

    @Override
    public void openDocument(String docId) {
        ArrayList<String> ids = collectDocumentIds(docId);
        view.showSelectionDialog(docId, ids);
    }

    @Override
    public void refresh() {
        if (selectedUniqueItemIds != null) {
            selectedUniqueItemIds.clear();
            selectedUniqueItemIds = null;
        }
        view.setHeaders(null);
        // The search bar is shown only when hasEntireProjectSetting is true, meaning a meeting is
        // selected or the entire-project preference is off.
        view.setSearchVisible(hasEntireProjectSetting());
    }

    @Override
    public void clearSelection() {
        ArrayList<String> ids = getSelectedIds();
        DocumentPreloadManager.getInstance().cancelDocuments(ids);
        view.showHeaderLoading();
    }

    @Override
    public void showProgress() {
        ArrayList<String> ids = getSelectedIds();
        DocumentCollector.getInstance().archiveAsync(ids, projectId);
        view.showHeaderLoading();
    }

    @Override
    public void hideProgress() {
        this.view.reloadHeader();
    }

    @Override
    public void finishView() {
        selectedUniqueItemIds.clear();
        view.updateSelectedCount(0);
        view.onActionModeChanged(true);
        view.setHeaders(selectedUniqueItemIds);
    }

    @Override
    public void notifyDataChanged() {
        // Unarchives the selected documents for the current project.
        ArrayList<String> ids = getSelectedIds();
        DocumentCollector.getInstance().unarchiveAsync(ids, projectId);
        view.showHeaderLoading();
    }

    @Override
    public void scrollToTop() {
        ArrayList<String> ids = getSelectedIds();
        if (ids.size() > MAX_BATCH_SIZE) {
            view.notifyChanged();
            return;
        }

        AnalyticsTracker.logPreloadDocument(meetingId, ids.size());
        DocumentPreloadManager.getInstance().enqueueDocuments(ids, SolreFenApplication.getCurrentProjectId());
        view.showHeaderLoading();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        StateSaver.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
    }


    @Override
    public void showSubject(String key) {
        searchingKey = key;
        searchHandler.removeMessages(0);
        searchHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void selectAll() {
        selectedUniqueItemIds.clear();
        Set<Map.Entry<String, DocumentItem>> entries = this.documents.entrySet();
        for (Map.Entry<String, DocumentItem> itemEntry : entries) {
            if (itemEntry.getValue().itemType != DocumentItem.ItemType.DOCUMENT) {
                continue;
            }
            this.selectedUniqueItemIds.add(itemEntry.getValue().getKey());
        }

        // Passing false tells the view that every item is now selected.
        this.view.updateSelectedCount(this.selectedUniqueItemIds.size());
        this.view.onActionModeChanged(false);
        this.view.setHeaders(this.selectedUniqueItemIds);
    }

    @Override
    public ArrayList<String> getSelectedIds() {
        ArrayList<String> ids = new ArrayList<>();
        Set<Map.Entry<String, DocumentItem>> entries = this.documents.entrySet();
        for (Map.Entry<String, DocumentItem> itemEntry : entries) {
            if (this.selectedUniqueItemIds.contains(itemEntry.getValue().getKey())) {
                ids.add(itemEntry.getValue().getId());
            }
        }

        return ids;
    }

    @Override
    public void showDocumentDetails(String docId, String text, String mimeType, int groupId, boolean forceDetail, int position, String fullPath) {
        if (this.selectedUniqueItemIds != null) {
            toggleSelection(docId);
            this.view.updateSelectedCount(this.selectedUniqueItemIds.size());
            return;
        }

        ArrayList<String> ids = collectDocumentIds(docId);
        if (forceDetail) {
            this.view.showItemDetails(docId, ids, text, mimeType, groupId, position, fullPath);
        } else {
            this.view.showSelection(docId, ids, this.meetingId);
        }
    }

    @Override
    public void setDocumentEnabled(boolean folderFilter, String filterFolderId) {
        this.isFolderFilter = folderFilter;
        this.filterFolderId = filterFolderId;
    }

    @Override
    public void applyFilters(String projectId, @Nullable String folderId, boolean flatMode, boolean filterMode, boolean folderFilter, boolean preloadMode, boolean canMove, boolean canCopy, boolean isReadOnly, boolean popupMode) {
        this.projectId = projectId;
        this.canMove = canMove;
        this.canCopy = canCopy;
        this.isReadOnly = isReadOnly;

        this.popupCurrentFolderId = folderId;
        this.isFlatMode = flatMode;
        this.isFilterMode = filterMode;
        this.isFolderFilter = folderFilter;
        this.isPreloadMode = preloadMode;
        this.isPopupMode = popupMode;
        if (flatMode) {
            this.view.showContent();
        }
        loadInBackground();
        AppSharedPreferences.getInstance().putString("PREVIOUS_SHOWN_PROJECT_ID_IN_DOCUMENT_TAB", projectId);
        updateViewState();
    }

    @Override
    public void showDialog(boolean filterMode, boolean folderFilter, String filterFolderId) {
        this.isFilterMode = filterMode;
        this.isFolderFilter = folderFilter;
        this.filterFolderId = filterFolderId;
        this.loadInBackground();
    }

    @Override
    public void setSelectedIds(ArrayList<String> folderIds) {
        this.selectedFolderIds = folderIds;
    }

    @Override
    public void dismissDialog() {
        this.loadInBackground();
    }

    @Override
    public void showUrl(String projectId) {
        if (this.projectId == null || !this.projectId.equalsIgnoreCase(projectId)) {
            return;
        }
        this.isLoadingFromNetwork = false;
        loadInBackground();
    }

    /**
     * Runs the delayed message from showSubject and reloads only when the typed key differs from
     * the last applied one.
     */
    Handler searchHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (searchingKey.equals(searchedKey)) {
                return false;
            }

            searchedKey = searchingKey;
            loadInBackground();
            return false;
        }
    });

    /**
     * Builds a header item followed by its documents for each non-empty group. Keys already placed
     * are removed before adding, so a document that belongs to groups A and B appears only under
     * A, and is never moved or overwritten by a later group.
     */
    private void loadGroupedDocuments(int sortId, DocumentFilter filter, int groupId) {
        List<DocumentsGroup> groups;
        if (groupId == DocumentGroup.FOLDER.getCode()) {
            groups = documentRepository.getFolderGroups(projectId, filter, searchingKey, sortId);
        } else {
            groups = documentRepository.getGroupedDocuments(projectId, filter, searchingKey, sortId);
        }

        Map<String, DocumentItem> result = new LinkedHashMap<>();
        for (DocumentsGroup group : groups) {
            if (group.getDocuments().isEmpty()) {
                continue;
            }
            DocumentItem groupItem = DocumentItem.fromString(group.getHeader());
            result.put(groupItem.getId(), groupItem);

            Map<String, DocumentItem> documentItemMap = new LinkedHashMap<>(toDocumentMap(group.getDocuments()));
            documentItemMap.keySet().removeAll(result.keySet());
            result.putAll(documentItemMap);
        }
        this.documents = result;
    }

    /**
     * Loads the selected meeting's documents. For an archived meeting, or when an EntityException
     * is caught and logged, it returns without replacing documents, so the previous map, or null,
     * stays in place.
     */
    private void loadProjectDocuments() {
        try {
            MeetingRepository meetingRepository = new MeetingRepository();
            if (meetingRepository.getMeetingOrThrow(meetingId).isArchived()) {
                return;
            }

            List<KtDocument> documentsList = documentRepository.getMeetingDocuments(meetingId, searchingKey);
            this.documents = toDocumentMap(documentsList);
        } catch (EntityException e) {
            ApiLogger.errorThrowable(getTag(), e);
        }
    }

    /**
     * Folder filter with an id wins, then filter mode. Otherwise the current folder is listed:
     * popup mode lists only subfolders, while the normal mode lists non-archived subfolders plus
     * the folder's own documents, and none at the project root.
     */
    private void loadFolders(int sortId) {
        if (isFolderFilter && filterFolderId != null) {
            this.documents = toDocumentMap(documentRepository.getDocumentsInFilterFolder(filterFolderId, selectedFolderIds, searchingKey, sortId));
            return;
        }

        if (this.isFilterMode) {
            this.documents = toDocumentMap(this.documentRepository.getDocumentsInSelectedFolders(projectId, selectedFolderIds, searchingKey));
            return;
        }

        List<KtDocument> documents = new ArrayList<>();
        List<KtFolder> folders;

        if (isPopupMode) {
            if (StringUtils.isNullOrEmpty(popupCurrentFolderId)) {
                folders = folderRepository.getProjectFolders(projectId, searchingKey);
            } else {
                folders = folderRepository.getSubFolders(popupCurrentFolderId, searchingKey);
            }
        } else {
            if (StringUtils.isNullOrEmpty(popupCurrentFolderId)) {
                folders = folderRepository.getProjectFoldersFiltered(projectId, searchingKey, DocumentFilter.NOT_ARCHIVED.getCode());
                hasFolderDocuments = false;
            } else {
                folders = folderRepository.getSubFoldersFiltered(popupCurrentFolderId, searchingKey, DocumentFilter.NOT_ARCHIVED.getCode());
                documents = documentRepository.getFolderDocuments(popupCurrentFolderId, DocumentFilter.NOT_ARCHIVED.getCode(), searchingKey, selectedFolderIds, sortId);
                // Tells the view whether the opened folder has documents of its own; it is only
                // updated outside popup mode.
                hasFolderDocuments = documents.size() > 0;
            }
        }
        Map<String, DocumentItem> result = new LinkedHashMap<>();
        for (KtFolder folder : folders) {
            result.put(folder.getId(), DocumentItem.fromFolder(folder));
        }

        // Folders come first and documents follow; a document whose id equals a folder id is
        // dropped, so the folder entry is kept.
        if (!isPopupMode) {
            Map<String, DocumentItem> documentItemMap = new LinkedHashMap<>(toDocumentMap(documents));
            documentItemMap.keySet().removeAll(result.keySet());
            result.putAll(documentItemMap);
        }

        this.documents = result;
    }

    /**
     * A repeated document id keeps its first position but gets the later value, while
     * documentCount still counts both copies.
     */
    private Map<String, DocumentItem> toDocumentMap(List<KtDocument> documentsList) {

        Map<String, DocumentItem> result = new LinkedHashMap<>();
        for (KtDocument document : documentsList) {
            documentCount++;
            DocumentItem item = DocumentItem.fromDocument(document);
            result.put(item.getId(), item);
        }
        return result;
    }

    /**
     * In grouped, non-flat mode, the ids of the group that holds docId are returned. The scan
     * resets the list at each header and returns as soon as the finished group contains docId. For
     * [G1, d1, d2, G2, d3] and d2, it returns [d1, d2] when it reaches G2; for d3, it returns [d3]
     * at the end. Otherwise every distinct document id is returned in order.
     */
    private ArrayList<String> collectDocumentIds(String docId) {
        ArrayList<String> ids = new ArrayList<>();
        int groupId = AppSharedPreferences.getInstance().getIntValue("DOCUMENT_GROUP_BY_ID", DocumentGroup.NO_GROUP.getCode());
        if (groupId != DocumentGroup.NO_GROUP.getCode() && !isFlatMode) {
            // Only the documents of the group that contains the given document
            for (Map.Entry<String, DocumentItem> itemEntry : documents.entrySet()) {
                if (itemEntry.getValue().itemType == DocumentItem.ItemType.GROUP) {
                    if (ids.contains(docId)) {
                        return ids;
                    }
                    ids.clear();
                    continue;
                }
                if (itemEntry.getValue().itemType == DocumentItem.ItemType.DOCUMENT) {
                    ids.add(itemEntry.getValue().getId());
                }
            }
            return ids;
        }
        for (Map.Entry<String, DocumentItem> itemEntry : documents.entrySet()) {
            if (itemEntry.getValue().itemType != DocumentItem.ItemType.DOCUMENT || ids.contains(itemEntry.getValue().getId())) {
                continue;
            }
            ids.add(itemEntry.getValue().getId());
        }
        return ids;
    }

    /**
     * The view is marked dirty only once neither the local load nor the network refresh is
     * running.
     */
    private void notifyIfNotLoading() {
        if (!isLoadingFromLocal && !isLoadingFromNetwork) {
            view.markDirty();
        }
    }

    /**
     * Replaces any earlier receiver and subscribes to one action per item, made of the fixed
     * prefix plus the item id. Each update writes the new preload status into the matching item
     * and pushes the whole map to the view. It runs on the loader thread and is synchronized with
     * release.
     */
    private synchronized void registerPreloadReceiver() {
        BroadcastUtils.unregisterReceiver(preloadReceiver);
        preloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BroadcastUtils.getAction(intent).contains("com.solrefen.document_preload_progress_changed")
                        && BroadcastUtils.isForProject(intent, projectId)) {
                    String documentId = BroadcastUtils.getStringExtra(intent, "documentId");
                    String preloadStatus = BroadcastUtils.getStringExtra(intent, "preloadStatus");
                    // Broadcasts for ids that are no longer in the current map are ignored.
                    DocumentItem item = documents.get(documentId);
                    if (item == null) {
                        return;
                    }
                    item.preloadStatus = preloadStatus;
                    documents.put(documentId, item);
                    view.updateDocuments(documents);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        Iterator<Map.Entry<String, DocumentItem>> iterator = documents.entrySet().iterator();
        while (iterator.hasNext()) {
            filter.addAction("com.solrefen.document_preload_progress_changed" + iterator.next().getValue().getId());
        }
        BroadcastUtils.registerReceiver(SolreFenApplication.getAppContext(), preloadReceiver, filter);
    }

    /**
     * Unregisters the preload receiver; registerPreloadReceiver creates a new one on the next
     * load.
     */
    public synchronized void release() {
        BroadcastUtils.unregisterReceiver(preloadReceiver);
        preloadReceiver = null;
    }

    /**
     * The preference is per project and per user and defaults to true. With no meeting and no
     * stored value, the method returns false.
     */
    private boolean hasEntireProjectSetting() {
        boolean entireProject = AppSharedPreferences.getInstance()
                .getBooleanWithDefault("ENTIRE_PROJECT_OF_PROJECT" + projectId + "_OF_USERID_" + SolreFenApplication.getInstance().getSessionInfo().getUserId(), true);
        return !StringUtils.isNullOrEmpty(meetingId) || !entireProject;
    }

    private void loadTreeData() {
        // Without a project id, nothing is queried: the error is logged and the previous map stays
        // in place.
        if (StringUtils.isNullOrEmpty(this.projectId)) {
            ApiLogger.error(getTag(), "Could not load documents tree data", new NullPointerException("Could not load documents tree data. ProjectId is null"));
            return;
        }
        int sortId = AppSharedPreferences.getInstance().getIntValue("FOLDER_SORT_BY_ID", FolderSortMode.NAME_ASC.getCode());
        documentCount = 0;
        // Flat mode goes to folder browsing, a selected meeting to that meeting's documents, and
        // anything else to project documents under the stored filter and grouping.
        if (isFlatMode) {
            loadFolders(sortId);
        } else if (!StringUtils.isNullOrEmpty(this.meetingId)) {
            this.loadProjectDocuments();
        } else {
            // The stored filter value is used as an index into DocumentFilter.values().
            DocumentFilter filter = DocumentFilter.values()[AppSharedPreferences.getInstance().getIntValue("DOCUMENT_FILTER_ID", DocumentFilter.NOT_ARCHIVED.getCode())];
            int groupId = AppSharedPreferences.getInstance().getIntValue("DOCUMENT_GROUP_BY_ID", DocumentGroup.NO_GROUP.getCode());
            if (groupId != DocumentGroup.NO_GROUP.getCode()) {
                loadGroupedDocuments(sortId, filter, groupId);
                return;
            }
            documents = toDocumentMap(documentRepository.getProjectDocuments(projectId, filter, searchingKey, sortId));
        }
    }

    private void loadInBackground() {
        // Each call sets the local flag, hides the content and starts a new thread. The thread
        // reads the meeting id, builds the map, registers the receiver and then posts to
        // loadHandler, which clears the flag.
        isLoadingFromLocal = true;
        view.hideContent();
        new Thread(new Runnable() {
            // Remembers the current meeting and flags a change so the selection gets reset
            private void checkMeetingChanged() {
                // Normalising null to "" lets equals run and matches the "" that oldMeetingId
                // starts with.
                if (meetingId == null) {
                    meetingId = "";
                }
                if (!meetingId.equals(oldMeetingId)) {
                    oldMeetingId = meetingId;
                    meetingChanged = true;
                }
            }

            @Override
            public void run() {
                meetingId = AppSharedPreferences.getInstance()
                        .getString("CURRENT_MEETING_ID_OF_PROJECT_" + projectId
                        + "_OF_USERID_" + SolreFenApplication.getInstance().getSessionInfo().getUserId());
                checkMeetingChanged();
                loadTreeData();
                // The map can still be null here, for example when the first load hits an archived
                // meeting, and the receiver needs a map to build its filter.
                if (documents != null) {
                    registerPreloadReceiver();
                }
                loadHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * The view is told false only when the selection size equals documentCount; with 3 counted
     * documents and 3 selected, that means all are selected.
     */
    private void toggleSelection(String uniqueId) {
        if (selectedUniqueItemIds.contains(uniqueId)) {
            selectedUniqueItemIds.remove(uniqueId);
        } else {
            selectedUniqueItemIds.add(uniqueId);
        }
        view.showTopBar();
        view.onActionModeChanged(selectedUniqueItemIds.size() != documentCount);
    }

    private void updateViewState() {
        // Flat mode expands every section; otherwise, unless read-only, the sheet is dismissed.
        if (isFlatMode) {
            this.view.expandAll();
        } else {
            if (!this.isReadOnly) {
                this.view.dismissSheet();
            }
        }
    }

    /**
     * Runs after each background load on the handler's thread: it renders the map, restores or
     * resets the selection, then clears the local flag and marks the view dirty if no network
     * refresh is running.
     */
    Handler loadHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {

            renderDocuments(documents);
            updateSelection();
            isLoadingFromLocal = false;
            notifyIfNotLoading();
            return false;
        }

        private void updateSelection() {
            // After a meeting change the old selection is not re-applied, and only the header
            // loading state is shown.
            if (meetingChanged) {
                meetingChanged = false;
                view.showHeaderLoading();
                return;
            }

            if (selectedUniqueItemIds == null) {
                return;
            }

            // Re-applies the selection to freshly loaded items, so selected keys stay highlighted
            // after a reload.
            view.setEnabledFlags(canMove, canCopy);
            view.updateSelectedCount(selectedUniqueItemIds.size());
            view.setHeaders(selectedUniqueItemIds);
            view.onActionModeChanged(selectedUniqueItemIds.size() != documentCount);
        }

        private void renderDocuments(Map<String, DocumentItem> documents) {
            view.setGroups(documents, isFlatMode, isPreloadMode, isFilterMode, hasFolderDocuments);
            if (documents == null) {
                view.showStatusMessage();
            } else {
                // An empty map shows the status message except in popup mode, where an empty
                // folder list shows no message; a null map always shows it.
                if (documents.size() == 0 && !isPopupMode) {
                    view.showStatusMessage();
                } else {
                    view.hideStatusMessage();
                }
            }
        }
    });


    /* Selection menu of the host's action mode, mapped onto the operations above. */

    @Override
    public void onActionModeCreated() {
        // Action-mode callbacks delegate to the methods above: creation reloads the header,
        // destruction leaves selection mode, and deselectAll keeps the mode open with zero items.
        hideProgress();
    }

    @Override
    public void onActionModeDestroyed() {
        refresh();
    }

    @Override
    public void deselectAll() {
        finishView();
    }

    @Override
    public void deleteSelected() {
        // deleteSelected archives the selected documents through showProgress, and
        // deleteSelectedPermanently unloads their preloaded copies through showEmpty.
        showProgress();
    }

    @Override
    public void deleteSelectedPermanently() {
        showEmpty();
    }

    @Override
    public void moveSelected() {
        // moveSelected unarchives through notifyDataChanged, shareSelected cancels preloads
        // through clearSelection, and exportSelected queues preloads through scrollToTop.
        notifyDataChanged();
    }

    @Override
    public void shareSelected() {
        clearSelection();
    }

    @Override
    public void exportSelected() {
        scrollToTop();
    }
}
