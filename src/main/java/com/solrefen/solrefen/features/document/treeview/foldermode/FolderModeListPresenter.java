/*
 * Loads one level of the folder tree on a background thread and pushes the result into a
 * FolderModeListViewContract. loadFolder must run first: it stores the level's settings and
 * request, then reloadFolder starts a worker thread that fills itemsById, registers a receiver for
 * preload progress of those items and signals loadHandler, whose callback renders the list and
 * rebinds the selection. selectedIds is the selection shared by the toggle, select and bulk-action
 * methods, and the bulk actions hand it to DocumentPreloadManager or DocumentCollector. Typed
 * search text is debounced through searchHandler, and only a changed query triggers a reload.
 */
package com.solrefen.solrefen.features.document.treeview.foldermode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.FolderRepository;
import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.models.folders.KtFolder;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.ViewUtils;

import app.briraria.DocumentPreloadManager;
import app.documents.DocumentCollector;
import app.documents.DocumentFilter;
import app.documents.DocumentItem;
import app.documents.FolderSortMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FolderModeListPresenter implements FolderModeListActionListener {

    /**
     * Number of documents, not folders, found by the last load; selection methods compare the
     * selection size against it to decide what setRefreshing receives.
     */
    private int documentTotal;

    private FolderRepository folderRepository;
    private DocumentRepository documentRepository;
    /**
     * Tree level of this list: 0 loads the project folders under parentId, any other value loads
     * the subfolders of request.documentId.
     */
    private int depth;
    private String sortField;
    /**
     * lastSearch is the query used by the last reload and pendingSearch the latest typed text;
     * searchHandler reloads only when the two differ.
     */
    String lastSearch;
    String pendingSearch;
    /**
     * Replaced as a whole by each load, keyed by item id and ordered folders first, then
     * documents, as LinkedHashMap keeps insertion order.
     */
    Map<String, DocumentItem> itemsById;
    private String parentId;
    FolderModeListViewContract view;
    /**
     * Null until startSelection, bindList or refreshSelectionState sets it, and reset to null by
     * clearSelection; toggleItem, selectAll and the bulk actions read it directly, so one of those
     * must have run first.
     */
    ArrayList<String> selectedIds;
    private boolean gridMode;
    DocumentTreeState request;
    private boolean archivable;
    private boolean selectable;
    /**
     * Receiver for preload progress of the currently loaded items; it is replaced on every load
     * and dropped by release.
     */
    private BroadcastReceiver progressReceiver;

    public FolderModeListPresenter(FolderModeListViewContract view, FolderRepository folderRepository, DocumentRepository ktDocumentRepository) {
        this.view = view;
        this.documentRepository = ktDocumentRepository;
        this.folderRepository = folderRepository;
    }

    // Debounced search: reloads only when the query changed since the last run
    Handler searchHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Example: loadFolder seeds both strings with "abc"; typing "abcd" sets pendingSearch,
            // and 500 ms later this check sees a change, records it, reports it to the tree level
            // and reloads. Retyping "abc" back before the delay ends causes no reload.
            if (!pendingSearch.equals(lastSearch)) {
                lastSearch = pendingSearch;
                view.setItemTitle(depth, lastSearch);
                reloadFolder();
            }
            return false;
        }
    });
    /**
     * Created with the looper of the thread that built the presenter, so the worker thread can
     * finish loading and have rendering run on that thread instead.
     */
    Handler loadHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            view.setLoadingViewVisible(false);
            renderList();
            bindList();
            return false;
        }
    });

    private void bindList() {
        // A non-null relativeDocumentIds in the request replaces the current selection; with
        // neither set, no selection is shown.
        if (request.relativeDocumentIds != null) {
            selectedIds = request.relativeDocumentIds;
        }
        if (selectedIds == null) {
            return;
        }
        view.setNavigationState(selectable, gridMode);
        view.setProgress(selectedIds.size());
        // Example: 3 of 5 documents selected gives setRefreshing(true); all 5 selected gives
        // false.
        view.setRefreshing(selectedIds.size() != documentTotal);
        view.showSelectedPaths(selectedIds);
    }

    private synchronized void registerPreloadReceiver() {
        // Unregistering first keeps at most one receiver alive when loads repeat.
        if (progressReceiver != null) {
            BroadcastUtils.unregisterReceiver(progressReceiver);
        }
        progressReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Actions carry the item id as a suffix, so a prefix match plus a lookup of the
                // documentId extra limits updates to items in the current map.
                if (BroadcastUtils.getAction(intent).contains("com.solrefen.document_preload_progress_changed") &&
                        itemsById.containsKey(BroadcastUtils.getStringExtra(intent, "documentId"))) {
                    String documentId = BroadcastUtils.getStringExtra(intent, "documentId");
                    String preloadingStatus = BroadcastUtils.getStringExtra(intent, "preloadStatus");
                    DocumentItem item = itemsById.get(documentId);
                    if (item == null) {
                        return;
                    }
                    item.preloadStatus = preloadingStatus;
                    itemsById.put(documentId, item);
                    // The whole map is re-sent, so the adapter refreshes with the new status of
                    // that one item.
                    view.showItems(itemsById);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        // One action per loaded item id, folders included, so broadcasts for items on other levels
        // never reach this receiver.
        Iterator<Map.Entry<String, DocumentItem>> iterator = itemsById.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DocumentItem> entry = iterator.next();
            intentFilter.addAction("com.solrefen.document_preload_progress_changed" + entry.getValue().getId());
        }
        BroadcastUtils.registerReceiver(SolreFenApplication.getAppContext(), progressReceiver, intentFilter);
    }

    @Override
    public synchronized void release() {
        BroadcastUtils.unregisterReceiver(progressReceiver);
        progressReceiver = null;
    }

    private void setParentName(String parentName) {
        view.setParentFolderName(parentName);
    }

    /**
     * Runs on the worker thread; items must be loaded before registering so the receiver's filter
     * covers them, and only then is the render posted to loadHandler.
     */
    private void loadContent() {
        loadItems();
        registerPreloadReceiver();
        loadHandler.sendEmptyMessage(0);
    }

    /**
     * The title ends up as the document plural if there are documents, otherwise the folder
     * plural, otherwise the plural for zero files; the count is the sum. Example: 2 folders and 3
     * documents give the files plural for 3 and "(5)"; 2 folders and no documents give the folders
     * plural and "(2)".
     */
    private void showCounts(int folders, int documents) {
        String fileTitle = SolreFenApplication.getAppContext().getString(R.string.empty);
        String fileCount;
        int finalFileCount = 0;
        if (folders > 0) {
            fileCount = ViewUtils.getPluralString(R.plurals.folders, folders);
            finalFileCount += folders;
            fileTitle = fileCount;
        }
        if (documents > 0) {
            fileCount = ViewUtils.getPluralString(R.plurals.files, documents);
            finalFileCount += documents;
            fileTitle = fileCount;
        }
        if (folders == 0 && documents == 0) {
            fileTitle = ViewUtils.getPluralString(R.plurals.files, 0);
        }
        view.setFileTitle(fileTitle);
        view.setFileCount("(" + finalFileCount + ")");
    }

    /**
     * The "first_level_key" id marks the top level, which has no parent folder to name. The folder
     * is looked up on the calling thread and its name, or "" when the folder or its name is
     * missing, is posted to the main looper.
     */
    private void reloadFolder() {
        if (request.documentId != null && !"first_level_key".equals(request.documentId)) {
            KtFolder parentFolder = folderRepository.findById(request.documentId);
            String parentFolderName = parentFolder != null && !StringUtils.isNullOrEmpty(parentFolder.getName()) ? parentFolder.getName() : "";
            new Handler(Looper.getMainLooper()).post(() -> setParentName(parentFolderName));
        }
        new Thread(() -> loadContent()).start();
    }

    /**
     * Sort and filter come from shared preferences, defaulting to name ascending and not archived,
     * so a change made in the sort popup applies on the next reload.
     */
    private void loadItems() {
        Map<String, DocumentItem> itemsById = new LinkedHashMap<>();
        int sortBy = AppSharedPreferences.getInstance().getIntValue("FOLDER_SORT_BY_ID", FolderSortMode.NAME_ASC.getCode());
        int filterId = AppSharedPreferences.getInstance().getIntValue("DOCUMENT_FILTER_ID", DocumentFilter.NOT_ARCHIVED.getCode());
        List<KtFolder> folders;
        if (depth == 0) {
            folders = folderRepository.getProjectFoldersFiltered(parentId,
                    pendingSearch, filterId);
        } else {
            folders = folderRepository.getSubFoldersFiltered(request.documentId,
                    pendingSearch, filterId);
        }
        // Documents always come from request.documentId, whichever branch chose the folders.
        List<KtDocument> documents = documentRepository.getFolderDocuments(request.documentId,
                filterId, pendingSearch, null, sortBy);
        for (int a = 0; a < folders.size(); a++) {
            KtFolder folder = folders.get(a);
            DocumentItem item = DocumentItem.fromFolder(folder);
            itemsById.put(folder.getId(), item);
        }
        documentTotal = 0;
        for (int a = 0; a < documents.size(); a++) {
            documentTotal++;
            KtDocument document = documents.get(a);
            DocumentItem item = DocumentItem.fromDocument(document);
            // A document id equal to a folder id replaces that folder's entry but keeps its
            // position in the map.
            itemsById.put(item.getId(), item);
        }
        // The map is built locally and assigned in one step, so readers on other threads see
        // either the old map or the complete new one.
        this.itemsById = itemsById;
        int finalFoldersCount = folders.size();
        int finalDocumentsCount = documents.size();
        // Counts are copied into effectively final locals so the lambda can post them to the main
        // thread.
        new Handler(Looper.getMainLooper()).post(() -> showCounts(finalFoldersCount, finalDocumentsCount));
    }

    /**
     * Collects only document ids from the current level, not folders, and passes them with itemId
     * to the view, which forwards them to the tree callback.
     */
    private void selectDocumentsFrom(String itemId, boolean add) {
        ArrayList<String> selectionList = new ArrayList<>();
        for (Map.Entry<String, DocumentItem> entry : itemsById.entrySet()) {
            if (entry.getValue().itemType == DocumentItem.ItemType.DOCUMENT) {
                selectionList.add(entry.getValue().getId());
            }
        }
        view.showSelection(itemId, selectionList, add);
    }

    /**
     * An empty or null map shows the no-results text through refreshList; a filled one hides it
     * through showLoading.
     */
    private void renderList() {
        view.hideLoading();
        view.showFolder(itemsById, sortField, parentId);
        if (itemsById == null || itemsById.size() == 0) {
            view.refreshList();
        } else {
            view.showLoading();
        }
    }

    /**
     * Remove deletes the first matching id; an id not yet selected is appended to the end.
     */
    private void toggleSelection(String documentId) {
        if (selectedIds.contains(documentId)) {
            selectedIds.remove(documentId);
        } else {
            selectedIds.add(documentId);
        }
    }

    /**
     * Replaces any previous selection with a single item, so documentTotal of 1 already counts as
     * all selected.
     */
    @Override
    public void startSelection(String documentId) {
        selectedIds = new ArrayList<>();
        selectedIds.add(documentId);
        view.setNavigationState(selectable, gridMode);
        view.setRefreshing(selectedIds.size() != documentTotal);
        view.setItemPaths(depth, selectedIds);
        selectDocumentsFrom(documentId, true);
    }

    @Override
    public List<String> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public void clearSearch() {
        lastSearch = "";
        pendingSearch = "";
    }

    @Override
    public void searchDocuments(String itemId) {
        selectDocumentsFrom(itemId, false);
    }

    @Override
    public void refresh() {
        reloadFolder();
    }

    /**
     * Each bulk action below passes selectedIds to a manager call and then calls hideEmptyState,
     * which the view forwards to the host activity's onClosed.
     */
    @Override
    public void archiveSelected() {
        DocumentPreloadManager.getInstance().unloadAsync(selectedIds);
        view.hideEmptyState();
    }

    @Override
    public void onResume() {
        reloadFolder();
    }

    @Override
    public void clearSelection() {
        selectedIds = null;
        view.setItemPaths(depth, null);
        view.showSelectedPaths(null);
        view.setSelectionEnabled(archivable);
    }

    @Override
    public void unarchiveSelected() {
        DocumentPreloadManager.getInstance().cancelDocuments(selectedIds);
        view.hideEmptyState();
    }

    @Override
    public void downloadSelected() {
        DocumentCollector.getInstance().unarchiveAsync(selectedIds, parentId);
        view.hideEmptyState();
    }

    @Override
    public void showSelectionMenu() {
        view.showEmptyState();
    }

    /**
     * Empties the existing list in place and shows zero selected; the view receives fresh empty
     * lists, not selectedIds itself.
     */
    @Override
    public void selectAll() {
        selectedIds.clear();
        view.setProgress(0);
        view.setRefreshing(true);
        view.setItemPaths(depth, new ArrayList<>());
        view.showSelectedPaths(new ArrayList<>());
    }

    @Override
    public void deleteSelected() {
        DocumentCollector.getInstance().archiveAsync(selectedIds, parentId);
        view.hideEmptyState();
    }

    @Override
    public void moveSelected() {
        // The analytics event records how many ids are queued before they go to the preload
        // manager with the current project id.
        AnalyticsTracker.logPreloadDocument(null, selectedIds.size());
        DocumentPreloadManager.getInstance().enqueueDocuments(selectedIds, SolreFenApplication.getCurrentProjectId());
        view.hideEmptyState();
    }

    @Override
    public void toggleItem(String documentId) {
        toggleSelection(documentId);
        view.clearSelection();
        view.setProgress(selectedIds.size());
        view.setRefreshing(selectedIds.size() != documentTotal);
        view.setItemPaths(depth, selectedIds);
    }

    /**
     * Each keystroke cancels the pending message and schedules a new one, so only text left
     * unchanged for 500 ms reaches searchHandler.
     */
    @Override
    public void onSearchTextChanged(String s) {
        pendingSearch = s;
        searchHandler.removeMessages(0);
        searchHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Selects every document on this level, folders excluded, and reports false to setRefreshing
     * even when the map holds no documents.
     */
    @Override
    public void refreshSelectionState() {
        selectedIds = new ArrayList<>();
        for (Map.Entry<String, DocumentItem> entry : itemsById.entrySet()) {
            if (entry.getValue().itemType == DocumentItem.ItemType.DOCUMENT) {
                selectedIds.add(entry.getValue().getId());
            }
        }
        view.setProgress(selectedIds.size());
        view.setRefreshing(false);
        view.setItemPaths(depth, selectedIds);
        view.showSelectedPaths(selectedIds);
    }

    @Override
    public void loadFolder(String parentId, DocumentTreeState request, int depth, String sortField,
                           boolean selectable, boolean isGridMode, boolean archivable) {
        this.depth = depth;
        this.parentId = parentId;
        this.sortField = sortField;
        this.request = request;
        this.selectable = selectable;
        this.archivable = archivable;
        this.gridMode = isGridMode;
        // Seeding both search strings with the same value means that setting the search field
        // below, which fires the text watcher, does not cause a second reload.
        lastSearch = request.selectedDocumentId;
        pendingSearch = lastSearch;
        view.setCurrentFolder(lastSearch);
        view.setLoadingViewVisible(true);
        view.setSelectionEnabled(archivable);
        reloadFolder();
    }

    /**
     * Only a rename of this level's parent folder, compared ignoring case, triggers a reload.
     */
    @Override
    public void onDocumentRenamed(String documentId) {
        if (parentId.equalsIgnoreCase(documentId)) {
            view.hideLoading();
            reloadFolder();
        }
    }

}
