/*
 * Custom view that shows one level of the folder tree: it inflates the list layout, wires the
 * search field, swipe refresh, sort header and grid toggle, and creates its own
 * FolderModeListPresenter, which calls back through FolderModeListViewContract. Callbacks that
 * concern the whole tree go to the FolderModeListener set with setOnChildDocumentTreeCallback, and
 * those that concern action mode and menus go to the hosting ProjectContentActivity, skipped when
 * the context is something else. Adapter item events come back through
 * FolderModeListAdapter.FolderModeListener and are turned into presenter calls. The listener must
 * be set before loadFolderView, and the adapter exists only after the presenter's first
 * showFolder.
 */
package com.solrefen.solrefen.features.document.treeview.foldermode;

import dialogs.CustomDialog;
import dialogs.DialogAction;

import app.databinding.RadioOptionsBinding;

import app.documents.DocumentFilter;
import app.documents.DocumentItem;
import app.documents.FolderSortMode;

import filter.BaseFilterView;
import app.documents.filter.FilterPopup;

import app.intercom.SyncCoordinator;

import app.network.TokenManager;

import watchers.SimpleTextWatcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.project.projectcontent.ProjectContentActivity;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.FolderRepository;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.ViewUtils;
import com.solrefen.solrefen.views.KeyboardAwareEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FolderModeListView extends BaseFilterView implements FolderModeListViewContract, FolderModeListAdapter.FolderModeListener {
    private final String tag = getClass().getSimpleName();
    protected RecyclerView recyclerView;
    protected ProgressBar loadingView;
    protected View emptyView;
    protected KeyboardAwareEditText searchEditText;
    /**
     * Tree-level listener; setItemTitle, setItemPaths, showSelection and onItemSelected call it
     * without a null check, so setOnChildDocumentTreeCallback has to run before these can fire.
     */
    private com.solrefen.solrefen.features.document.treeview.foldermode.FolderModeListener childDocumentTreeCallback;
    private FolderModeListAdapter adapter;
    protected TextView noResultsView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected FrameLayout previewContainer;
    protected TextView sortLabelView, parentNameView;
    protected ImageView sortIconView;
    private final View rootView;
    FolderModeListActionListener presenter;
    protected View sortHeaderView;
    /**
     * Tree level of this list: loadFolderView passes it to the presenter as the depth, and 0 marks
     * the top level, which hides the parent name, the grid toggle and the sort part of the header.
     */
    private int filterType;
    /**
     * Holds the current search text, not a folder name: the text watcher stores each edit here and
     * the search key resends it.
     */
    private String parentFolderName = "";
    private LinearLayoutManager layoutManager;
    protected TextView fileTitleView, fileCountView;
    protected ImageView gridToggleView;
    protected View gridModeView;

    public FolderModeListView(Context context) {
        this(context, null);
    }

    public FolderModeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.view_folder_mode_list, this);
        previewContainer = rootView.findViewById(R.id.preview_container);
        searchEditText = rootView.findViewById(R.id.search_edit_text);
        emptyView = rootView.findViewById(R.id.empty_view);
        fileTitleView = rootView.findViewById(R.id.file_title);
        fileCountView = rootView.findViewById(R.id.file_count);
        gridToggleView = rootView.findViewById(R.id.btn_dots);
        recyclerView = rootView.findViewById(R.id.list);
        noResultsView = rootView.findViewById(R.id.no_results);
        loadingView = rootView.findViewById(R.id.loading);
        gridModeView = rootView.findViewById(R.id.thumbnail_mode);
        sortHeaderView = rootView.findViewById(R.id.sort_by_layout);
        parentNameView = rootView.findViewById(R.id.top_item_text);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        sortLabelView = rootView.findViewById(R.id.sort_by_text);
        sortIconView = rootView.findViewById(R.id.sort_by_image_view);
        setupViews(rootView);
        // Built after all views are looked up, since the presenter may call back into them.
        presenter = new FolderModeListPresenter(this,
                new FolderRepository(),
                new DocumentRepository());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters the presenter's progress receiver so it stops updating a view that left the
        // window.
        presenter.release();
    }

    private void setupViews(View rootView) {
        // Created here but attached to the list only when showFolder builds the adapter;
        // restoreLayoutState can still apply saved state to it before that.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setHasFixedSize(true);
        gridModeView = rootView.findViewById(R.id.thumbnail_mode);
        sortHeaderView.setOnClickListener(this::onSortClick);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        searchEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                parentFolderName = s.toString();
                presenter.onSearchTextChanged(parentFolderName);
            }
        });
        searchEditText.setOnEditorActionListener(this::onEditorAction);
        searchEditText.setImeActionLabel(getContext().getString(R.string.done), EditorInfo.IME_ACTION_SEARCH);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down drops the search focus and hides the keyboard
                if (dy > 0) {
                    searchEditText.clearFocus();
                    recyclerView.requestFocus();
                    ViewUtils.hideKeyboard(searchEditText);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recyclerView.requestFocus();
        gridToggleView.setOnClickListener(this::onGridToggleClick);
    }

    /**
     * Called back with whether the token could be made valid: on success the presenter reloads and
     * the spinner stops in renderList through hideLoading; otherwise the spinner is stopped here.
     */
    private void setRefreshing2(boolean ensured) {
        if (ensured) {
            presenter.refresh();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private static void openWirelessSettings(CustomDialog dialog, DialogAction action) {
        Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // The activity is started from the application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SolreFenApplication.getAppContext().startActivity(i);
    }

    /**
     * A refresh needs a network connection and a sync coordinator that is not paused, and then a
     * valid token; every other case stops the spinner at once, and with no network a
     * non-cancelable dialog offers the wireless settings.
     */
    private void onRefresh() {
        if (NetworkUtils.isConnected()) {
            if (!SyncCoordinator.getInstance().isPaused()) {
                TokenManager.getInstance().ensureValidToken(ensured -> setRefreshing2(ensured), tag);
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
            if (!NetworkUtils.isConnected()) {
                new CustomDialog.CustomDialogBuilder(getContext())
                        .withDefaults()
                        .setCancelable(false)
                        .setAutoDismiss(true)
                        .setTitle(SolreFenApplication.getAppContext().getString(R.string.no_network_title))
                        .setMessage(SolreFenApplication.getAppContext().getString(R.string.forbid_message_full))
                        .setPositiveText(SolreFenApplication.getAppContext().getResources().getString(R.string.open_settings))
                        .setPositiveListener(FolderModeListView::openWirelessSettings)
                        .show();
            }
        }
    }

    /**
     * The search key resends the current text through the same debounce path as typing, so an
     * unchanged query still causes no reload; every editor action is reported as consumed.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            recyclerView.requestFocus();
            presenter.onSearchTextChanged(parentFolderName);
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEditText.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return true;
    }

    /**
     * The toggle button does not switch grid mode; onMoreClick sends the tree back to this list's
     * level.
     */
    private void onGridToggleClick(View v) {
        onMoreClick();
    }

    /**
     * Used as the sort popup's callback: the header is redrawn from the updated preferences and
     * onResume reloads the list with the new sort and filter.
     */
    private void onPresenterRefresh() {
        updateSortHeader();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    /**
     * Returning true consumes every touch; enableTouchGuard installs this and passTouch later lets
     * touches through again.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private ProjectContentActivity getProjectContentActivity() {
        if (getContext() instanceof ProjectContentActivity) {
            return (ProjectContentActivity) getContext();
        }
        return null;
    }

    private static boolean passTouch(View v, MotionEvent event) {
        return false;
    }

    private void restoreTouchListener() {
        recyclerView.setOnTouchListener((v, event) -> passTouch(v, event));
    }

    /**
     * Example: filter ARCHIVED, filterType 1 and sort DATE_DESC give the only-archived text, "  -
     * ", the date text and a down arrow; at filterType 0 only the filter text is shown and the
     * arrow is hidden.
     */
    private void updateSortHeader() {
        AppSharedPreferences appSharedPreferences = AppSharedPreferences.getInstance();
        int filterId = appSharedPreferences.getIntValue("DOCUMENT_FILTER_ID", DocumentFilter.NOT_ARCHIVED.getCode());
        int mode = appSharedPreferences.getIntValue("FOLDER_SORT_BY_ID", FolderSortMode.NAME_ASC.getCode());
        StringBuilder builder = new StringBuilder();
        if (filterId == DocumentFilter.ALL.getCode()) {
            builder.append(getContext().getString(R.string.filter_view_include_archived));
        } else if (filterId == DocumentFilter.ARCHIVED.getCode()) {
            builder.append(getContext().getString(R.string.filter_view_only_archived));
        } else {
            builder.append(getContext().getString(R.string.filter_view_document_not_archived));
        }
        sortIconView.setVisibility(filterType == 0 ? GONE : VISIBLE);
        if (filterType != 0) {
            builder.append("  -  ");
            if (mode == FolderSortMode.NAME_DESC.getCode() || mode == FolderSortMode.NAME_ASC.getCode()) {
                builder.append(getContext().getString(R.string.sorting_names));
            } else if (mode == FolderSortMode.DATE_DESC.getCode() || mode == FolderSortMode.DATE_ASC.getCode()) {
                builder.append(getContext().getString(R.string.sorting_date));
            }
            if (mode == FolderSortMode.NAME_DESC.getCode() || mode == FolderSortMode.DATE_DESC.getCode()) {
                sortIconView.setImageResource(R.drawable.ic_arrow_drop_down_black);
            } else {
                sortIconView.setImageResource(R.drawable.ic_arrow_drop_up_black);
            }
        }
        sortLabelView.setText(builder.toString());
    }

    @Override
    public void setItemTitle(int depth, String documentId) {
        // The presenter calls this with the new search text after a debounced change, and the text
        // is stored as this level's selection in the tree.
        childDocumentTreeCallback.setLevelSelection(depth, documentId);
    }

    @Override
    public void setSelectionEnabled(boolean selectionEnabled) {
        // Only hides the preview; a true value leaves its visibility unchanged.
        if (!selectionEnabled) {
            previewContainer.setVisibility(GONE);
        }
    }

    @Override
    public void setItemPaths(int depth, ArrayList<String> selectedIds) {
        childDocumentTreeCallback.setLevelRelativeIds(depth, selectedIds);
    }

    @Override
    public void showSelection(String itemId, ArrayList<String> documentIds, boolean add) {
        childDocumentTreeCallback.showLevel(filterType, itemId, documentIds, add);
    }

    @Override
    public void onDocumentRenamed(String id) {
        presenter.onDocumentRenamed(id);
    }

    @Override
    public void onItemRemoved(String itemId) {
        // Registering this view with the host lets the activity's action mode act on this list's
        // selection.
        ProjectContentActivity activity = getProjectContentActivity();
        if (activity != null) {
            activity.setFolderModeView(this);
        }
        presenter.startSelection(itemId);
    }

    /**
     * A tap opens the item as the next level of the tree and ends any action mode in the host.
     */
    @Override
    public void onItemSelected(String itemId) {
        childDocumentTreeCallback.openLevel(filterType, itemId);
        ProjectContentActivity activity = getProjectContentActivity();
        if (activity != null) {
            activity.closeActionMode();
        }
    }

    @Override
    public void hideEmptyState() {
        ProjectContentActivity activity = getProjectContentActivity();
        if (activity != null) {
            activity.onClosed();
        }
    }

    /**
     * Sends this level's document ids with the folder id to the tree through the presenter, then
     * ends action mode.
     */
    @Override
    public void onFolderOpened(String folderId) {
        presenter.searchDocuments(folderId);
        ProjectContentActivity activity = getProjectContentActivity();
        if (activity != null) {
            activity.closeActionMode();
        }
    }

    @Override
    public void clearSelection() {
        // Makes the host treat this view as the active folder list and rebuild its menu; the
        // presenter's selection is not touched here.
        ProjectContentActivity activity = getProjectContentActivity();
        if (activity != null) {
            activity.setFolderModeView(this);
            activity.updateFolderMenu();
        }
    }

    @Override
    public void setNavigationState(boolean selectable, boolean enabled) {
        ProjectContentActivity activity = getProjectContentActivity();
        if (activity != null) {
            activity.startFolderActionMode(selectable, enabled);
        }
    }

    public FolderModeListActionListener getFolderModeListActionListener() {
        return presenter;
    }

    public Parcelable getLayoutManagerSaveInstanceState() {
        if (recyclerView.getLayoutManager() != null) {
            return recyclerView.getLayoutManager().onSaveInstanceState();
        } else {
            return null;
        }
    }

    @Override
    public String getLogTag() {
        return "FolderModeListView";
    }

    public KeyboardAwareEditText getSearchEditText() {
        return searchEditText;
    }

    /**
     * Returns null when there is no presenter or no active selection.
     */
    public List<String> getSelectedDocumentsIds() {
        if (presenter != null && presenter.getSelectedIds() != null) {
            return presenter.getSelectedIds();
        }
        return null;
    }

    @Override
    public void refreshList() {
        noResultsView.setVisibility(VISIBLE);
    }

    /**
     * Replaces the selection with this one document, hands it to DocumentCollector.unarchiveAsync
     * through downloadSelected, and vibrates for 600 ms.
     */
    @Override
    public void onItemTapped(String documentId) {
        presenter.startSelection(documentId);
        presenter.downloadSelected();
        ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(600L);
    }

    @Override
    public void setProgress(int count) {
        ProjectContentActivity activity = getProjectContentActivity();
        if (activity == null) {
            return;
        }
        activity.showSelectedCount(count);
    }

    /**
     * filterType goes to the presenter as the depth, and the header is drawn before loading so it
     * matches the stored sort and filter.
     */
    public void loadFolderView(String parentId, String parentFolderName, DocumentTreeState request, int filterType, String sortField, boolean selectionEnabled, boolean enableGrid, boolean isArchivable) {
        this.filterType = filterType;
        parentNameView.setVisibility(filterType > 0 ? VISIBLE : GONE);
        gridToggleView.setVisibility(filterType > 0 ? VISIBLE : GONE);
        updateSortHeader();
        presenter.loadFolder(parentId, request, filterType, sortField, selectionEnabled, enableGrid, isArchivable);
    }

    @Override
    public void showItems(Map<String, DocumentItem> itemsById) {
        // adapter is created in showFolder, so progress broadcasts arriving before the first
        // render are ignored.
        if (adapter == null) {
            return;
        }
        adapter.setItems(itemsById);
    }

    /**
     * Marks one document in the adapter; before the first showFolder there is no adapter and the
     * call does nothing.
     */
    public void setSearchQuery(String documentId) {
        if (adapter == null) {
            return;
        }
        adapter.markUploaded(documentId);
    }

    @Override
    public void showEmptyState() {
        emptyView.setVisibility(VISIBLE);
    }

    public void onSortClick(View v) {
        RadioOptionsBinding binding = RadioOptionsBinding.inflate(LayoutInflater.from(getContext()));
        // The popup's width is taken from the host activity, its sort options depend on this not
        // being the top level, and on close it runs onPresenterRefresh.
        PopupWindow popupWindow = new FilterPopup(binding, ViewUtils.getPopupWidth(getProjectContentActivity()), ViewGroup.LayoutParams.WRAP_CONTENT, true, false, filterType != 0, this::onPresenterRefresh);
        popupWindow.showAsDropDown(v);
    }

    /**
     * Despite the name, the flag only controls the host's menu items, after which clearSelection
     * re-registers this view and updates the menu.
     */
    @Override
    public void setRefreshing(boolean count) {
        ProjectContentActivity activity = getProjectContentActivity();
        if (activity == null) {
            return;
        }
        activity.setMenuItemsVisible(count, false);
        clearSelection();
    }

    /**
     * The top level, filterType 0, has nowhere to go back to, so nothing happens there.
     */
    protected void onMoreClick() {
        if (childDocumentTreeCallback != null && filterType > 0) {
            childDocumentTreeCallback.goBackToLevel(filterType);
        }
    }

    @Override
    public void showLoading() {
        noResultsView.setVisibility(GONE);
    }

    /**
     * Same as onPresenterRefresh, for callers outside the view after a sort change.
     */
    public void reloadAfterSort() {
        updateSortHeader();
        presenter.onResume();
    }

    @Override
    public void onFolderClicked(String documentId) {
        presenter.toggleItem(documentId);
    }

    public void clearSearchField() {
        searchEditText.setText("");
        presenter.clearSearch();
        recyclerView.requestFocus();
    }

    /**
     * Replaces the selection with this one document and passes it to
     * DocumentCollector.archiveAsync through deleteSelected.
     */
    @Override
    public void onItemLongTapped(String documentId) {
        presenter.startSelection(documentId);
        presenter.deleteSelected();
    }

    public void restoreLayoutState(Parcelable savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        layoutManager.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    // Blocks touches on the list for a short moment, then lets them through again
    @SuppressLint("ClickableViewAccessibility")
    public void enableTouchGuard() {
        recyclerView.setOnTouchListener((v, event) -> consumeTouch(v, event));
        new Handler().postDelayed(this::restoreTouchListener, 500);
    }

    @Override
    public void setCurrentFolder(String documentId) {
        searchEditText.setText(documentId);
    }

    public void setGridToggleVisible(boolean visible) {
        parentNameView.setVisibility(visible ? VISIBLE : GONE);
        gridToggleView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEmptyVisible(boolean visible) {
        emptyView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setFileCount(String fileCount) {
        fileCountView.setText(fileCount);
    }

    @Override
    public void setFileTitle(String fileTitle) {
        fileTitleView.setText(fileTitle);
    }

    @Override
    public void setLoadingViewVisible(boolean loadingViewVisible) {
        if (loadingViewVisible) {
            loadingView.setVisibility(VISIBLE);
        } else {
            loadingView.setVisibility(GONE);
        }
    }

    public void setOnChildDocumentTreeCallback(com.solrefen.solrefen.features.document.treeview.foldermode.FolderModeListener listener) {
        childDocumentTreeCallback = listener;
    }

    /**
     * The grid-mode view starts hidden in the layout and is shown only once a listener is
     * supplied.
     */
    public void setOnToggleGridModeClick(OnClickListener listener) {
        gridModeView.setVisibility(VISIBLE);
        gridModeView.setOnClickListener(listener);
    }

    @Override
    public void setParentFolderName(String parentFolderName) {
        parentNameView.setText(parentFolderName);
    }

    /**
     * Disabling swipe also blocks list touches for 500 ms through enableTouchGuard; enabling does
     * not touch the list.
     */
    public void setSwipeEnabled(boolean isEnabled) {
        swipeRefreshLayout.setEnabled(isEnabled);
        if (!isEnabled) {
            enableTouchGuard();
        }
    }

    @Override
    public void showSelectedPaths(ArrayList<String> selectedPathIds) {
        // Requires the adapter from showFolder; a null list clears the marks and skips registering
        // this view with the host.
        adapter.setSelectedPathList(selectedPathIds);
        ProjectContentActivity activity = getProjectContentActivity();
        if (selectedPathIds != null && activity != null) {
            activity.setFolderModeView(this);
        }
    }

    @Override
    public void showFolder(Map<String, DocumentItem> itemsById, String sortField, String folderId) {
        if (adapter == null) {
            adapter = new FolderModeListAdapter(itemsById, sortField, folderId, this, this);
            adapter.setHasStableIds(true);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
        } else {
            adapter.setItems(itemsById);
        }
    }

}
