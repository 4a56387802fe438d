/*
 * Custom view that inflates the document screen, wires search, pull-to-refresh and toolbar popups,
 * and shows a map of document items in a RecyclerView as plain rows, big rows, or a pinch-zoomable
 * grid. A DocumentGridPresenter built in the constructor receives events from the adapter
 * listener, the action-mode menu and the search box, and calls back into the overridden view
 * methods. In grid read mode, tablet pinch gestures change one shared value, zoomDistancePadding,
 * which the item decoration uses as item spacing and updateColumnCount uses to step the column
 * count. Values from init and the setters reach the presenter only in onAttachedToWindow, so they
 * must be set before attaching. Layout manager state is saved in the instance-state bundle and
 * applied when the adapter is first built.
 */
package com.solrefen.solrefen.features.document.treeview.gridmode;

import actionmode.ActionModeCallback;

import dialogs.CustomDialog;
import dialogs.DialogAction;

import watchers.SimpleTextWatcher;

import app.documents.DocumentFilter;
import app.documents.DocumentItem;
import app.documents.FolderSortMode;

import app.databinding.RadioOptionsBinding;

import app.document.loader.DocumentFileLoader;

import ui.BaseView;
import app.documents.filter.FilterPopup;

import app.listeners.DocumentManager;

import app.viewer.ViewerCallback;

import gridactions.DocumentGridActionListener;

import app.stickyheader.DocumentListView;
import app.stickyheader.StickyHeaderHelper;
import app.stickyheader.StickyHeaderView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.core.BaseActivity;
import com.solrefen.solrefen.features.document.tileview.DocumentActivity;
import com.solrefen.solrefen.features.document.treeview.pickerpopup.DocumentPickerActivity;
import com.solrefen.solrefen.features.document.treeview.pickerpopup.PickedDocument;
import com.solrefen.solrefen.features.project.projectcontent.ProjectContentActivity;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.FolderRepository;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.ViewUtils;
import com.evernote.android.state.StateSaver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import progress.ProgressDialogFragment;
import dialogs.SimpleDialogFragment;

public class DocumentGridView extends BaseView implements StickyHeaderView, ActionModeCallback.ActionModeListener {

    /**
     * Stays -1 until computeColumnWidths sets it; -1 is also the "nothing saved" value in
     * preferences. The span size lookup reads it at call time, so header rows always span the
     * current count.
     */
    int columnCount = -1;

    /**
     * Created by the first setGroups call together with the adapter; later setGroups calls only
     * pass new items to it.
     */
    StickyHeaderHelper treePresenter;
    /**
     * The helper is assigned before the try block, so it is never null after this runs, even when
     * attaching or setting items throws and the error is only reported to ApiLogger.
     */
    private void setupPresenter(@Nullable Map<String, DocumentItem> items) {
        treePresenter = new StickyHeaderHelper();
        try {
            treePresenter.attachToRecyclerView(recyclerView);
            treePresenter.setItems(items);
        } catch (Exception logException) {
            ApiLogger.errorThrowableReport(getLogTag(), logException, true);
        }
    }

    /**
     * Built only in setupAdapter's grid read-mode branch, the same branch that computes
     * columnWidths, so onTouchEvent reaches it only when hasColumnSteps is true.
     */
    ScaleGestureDetector scaleDetector;

    /**
     * Scale factor of the last accepted pinch step; onScale measures each change against it, and
     * ACTION_UP resets it to 1.
     */
    float lastZoomScale = 1f;
    /**
     * Any value other than 1 makes onInterceptTouchEvent keep events from the children until
     * ACTION_UP resets it.
     */
    private float zoomScale = 1f;
    /**
     * Equals columnWidths.length - 1, but never below 1; updateColumnCount will not step past it.
     */
    int maxColumnCount;
    /**
     * Pixel inset applied to every side of each non-header item. A pinch-out raises it, and
     * passing zoomStepThreshold adds a column. A pinch-in lowers it, and reaching 0 removes a
     * column.
     */
    int zoomDistancePadding = 0;
    /**
     * Half the width difference between the starting column count and the one below it. It is
     * computed only once, when the grid layout manager is first created.
     */
    int zoomStepThreshold;

    /**
     * Available column widths, indexed by column count
     */
    int[] columnWidths;


    /**
     * The first call builds the grid layout manager from columnCount, so computeColumnWidths must
     * run before it. Later calls are made only from onScale and step the count by at most one per
     * call.
     */
    private void updateColumnCount() {
        if (gridLayoutManager == null) {
            gridLayoutManager = new GridLayoutManager(getContext(), columnCount);
            configureSpanSizeLookup();
            // Worked example: screen 1200 px, left_item_width 300, min_item_width 200 gives widths
            // [600, 450, 300, 225] and count 3. The threshold is then (300 - 225) / 2 = 37 after
            // truncation. With fewer than two widths it stays 0.
            if (columnWidths.length > 1)
                zoomStepThreshold = (int) ((columnWidths[(columnCount - 1)] - columnWidths[columnCount]) / 2f);
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            // With zero or one width there is nothing to step between.
            if (columnWidths.length < 2) return;
            // Padding pinched down to 0 drops one column, making items larger. The padding stays
            // at 0, so each further accepted pinch-in step drops another column until one is left.
            if (zoomDistancePadding == 0 && columnCount != 1) {
                columnCount--;
                gridLayoutManager.setSpanCount(columnCount);
                gridLayoutManager.requestLayout();
            } else if (zoomDistancePadding > zoomStepThreshold && columnCount != maxColumnCount) {
                columnCount++;
                zoomDistancePadding = 0;
                gridLayoutManager.setSpanCount(columnCount);
                gridLayoutManager.requestLayout();
            }
        }
        // Runs on every call, even when the count does not change, so the decoration re-reads the
        // new padding.
        recyclerView.invalidateItemDecorations();
    }

    /**
     * True only after computeColumnWidths produced at least two widths; it gates all pinch
     * handling.
     */
    private boolean hasColumnSteps() {
        return columnWidths != null && columnWidths.length >= 2;
    }


    /**
     * Returns null when the context is not a BaseActivity; the instanceof test is already false
     * for null. Used only to size the popups.
     */
    private BaseActivity getActivity(){
        if (getContext() != null && getContext() instanceof BaseActivity)
            return (BaseActivity)getContext();
        else return null;
    }


    /**
     * Returns null when the view lives in another host, such as DocumentPickerActivity. Most host
     * callbacks below then do nothing or fall back to the picker.
     */
    private ProjectContentActivity getProjectContentActivity() {
        if (getContext() instanceof ProjectContentActivity)
            return (ProjectContentActivity) getContext();
        return null;
    }

    /**
     * Forwards adapter events to the presenter. onDocumentOpen also tells it whether a document
     * click listener has been set.
     */
    DocumentGridAdapter.DocumentActionListener adapterListener = new DocumentGridAdapter.DocumentActionListener() {
        @Override
        public void onDocumentOpen(String currentDocId, String docIds, String docName, int docLevels, int docVersions, String docCreated) {
            actionListener.showDocumentDetails(currentDocId, docIds, docName, docLevels, documentClickListener != null, docVersions, docCreated);
        }

        @Override
        public void onFolderClick(String currentFolderId, String folderName) {
            // Jumps to the top before the new folder is shown. The external folder listener, if
            // any, is told after the presenter.
            recyclerView.scrollToPosition(0);
            actionListener.showWarning(currentFolderId);
            if (folderClickListener != null)
                folderClickListener.onFolderClicked(currentFolderId, folderName);
        }

        @Override
        public void onItemClick(final String documentID) {
            actionListener.showMessage(documentID);
        }

        @Override
        public void onItemInfo(String documentID) {
            actionListener.showMessage(documentID);
            actionListener.showProgress();
            // After asking the presenter for progress, vibrates the device for 600 ms.
            Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(600);
        }

        @Override
        public void onItemSelect(String documentID) {
            actionListener.showMessage(documentID);
            actionListener.notifyDataChanged();
        }

        @Override
        public void onItemEdit(String documentID) {
            actionListener.openDocument(documentID);
        }

    };


    public DocumentGridActionListener getDocumentGridActionListener() {
        return actionListener;
    }

    public View getFullTopBarContainer() {
        return fullTopBar;
    }


    @Override
    public String getLogTag() {
        return DocumentGridView.class.getSimpleName();
    }


    protected TextView messageView;

    protected View loadingOverlay;

    protected ImageButton toggleModeButton;

    protected ImageButton moreButton;

    protected ImageButton addButton;

    protected TextView titleText;

    protected Group folderActionGroup;

    protected ImageView sortIcon;

    protected FrameLayout listContainer;

    protected SwipeRefreshLayout swipeRefresh;

    protected EditText searchEditText;

    /**
     * Set by init and read when the adapter is built, when a file is loaded for an external
     * viewer, and when the view is attached.
     */
    private String projectId;

    private String meetingId;

    protected RecyclerView recyclerView;

    /**
     * Its visibility is changed by showTopBar, updateToolbarVisibility, setSearchVisible and
     * expandAll. The last call made wins.
     */
    protected View fullTopBar;

    /**
     * On tablets every touch event is forwarded to onTouchEvent so the scale detector sees it;
     * the event is intercepted from the children while a zoom is in progress.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //Tablets
        if (!isHandset()) {
            onTouchEvent(ev);
            // Once ACTION_UP has passed through onTouchEvent, zoomScale is 1 again and the
            // children get events back.
            return zoomScale != 1;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Handles Grid Layout (Not on Phones)
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Pinch zoom is off on phones and in full-screen picker mode.
        if (isHandset() || fullScreenMode) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getAction();
        // The lift is not passed to the scale detector. Both factors reset so the next gesture is
        // measured from 1.
        if (action == MotionEvent.ACTION_UP) {
            lastZoomScale = 1f;
            zoomScale = 1f;
            return false;
        }
        if (hasColumnSteps())
            return scaleDetector.onTouchEvent(ev);
        return false;
    }

    /**
     * Null until the first updateColumnCount call; that null check decides between creating the
     * manager and stepping it.
     */
    GridLayoutManager gridLayoutManager;

    /**
     * Header rows (view type 2) keep the default offsets. Every other item gets
     * zoomDistancePadding on all four sides, so a padding of 20 leaves 40 px between neighbouring
     * items.
     */
    RecyclerView.ItemDecoration columnSpacingDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int adapterPosition = parent.getChildAdapterPosition(view);
            // A view with no adapter position, such as one being removed, keeps its offsets
            // unchanged.
            if (adapterPosition == -1) {
                return;
            }
            if (adapter.getItemViewType(adapterPosition) == 2)
                super.getItemOffsets(outRect, view, parent, state);
            else
                outRect.set(
                        zoomDistancePadding,
                        zoomDistancePadding,
                        zoomDistancePadding,
                        zoomDistancePadding);
        }
    };



    /**
     * Turns pinch steps into padding changes, which updateColumnCount then turns into column
     * steps.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // Returning false from onScale makes the detector keep accumulating, so this factor is
            // measured from the last accepted step. That is why it is compared with lastZoomScale.
            zoomScale = scaleGestureDetector.getScaleFactor();
            float distanceSinceLastTouch = zoomScale - lastZoomScale;

            // Shrinking uses a smaller dead zone and a larger multiplier than growing. A factor of
            // 0.95 from 1 adds (int)(300 * 0.05) = 15 px. A factor of 1.2 from 1 removes 0.2 * 100
            // = 20 px.
            double extremeValue = zoomScale < 1 ? 0.01 : 0.1;
            double divideRatio = zoomScale < 1 ? 300 : 100;

            // Changes inside the dead zone are dropped without updating lastZoomScale, so small
            // moves add up until they cross it. A change of exactly zero is dropped the same way.
            if ((distanceSinceLastTouch < extremeValue && distanceSinceLastTouch >= 0) || (distanceSinceLastTouch < 0 && distanceSinceLastTouch > -extremeValue)) {
                return false;
            }

            if (distanceSinceLastTouch > 0) {
                //Zoom in -> decrement column count (expand item)
                zoomDistancePadding -= distanceSinceLastTouch * divideRatio;
                // Clamping at 0 is what lets updateColumnCount detect the "remove a column" case.
                zoomDistancePadding = Math.max(zoomDistancePadding, 0);
            } else {
                //Zoom out -> increase column count (minimize item)
                zoomDistancePadding += (int) (divideRatio * Math.abs(distanceSinceLastTouch));
                // Capped at threshold + 1, the smallest value that passes updateColumnCount's
                // greater-than test, so one pinch cannot store more than one step.
                zoomDistancePadding = Math.min(zoomDistancePadding, zoomStepThreshold + 1);
            }

            updateColumnCount();
            // Updated only after a change is applied, so dropped dead-zone moves keep adding up.
            lastZoomScale = zoomScale;

            return false;
        }
    }

    /**
     * Configures the span size lookup so that header rows span the whole grid width
     */
    private void configureSpanSizeLookup() {
        // Header rows take every span, and all other items take one span each.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position >= 0 && position < adapter.getItemCount()) {
                    return adapter.getItemViewType(position) == 2 ? columnCount : 1;
                } else {
                    // Positions outside the adapter range are logged and answered with -1.
                    ApiLogger.warn(getLogTag(), "Cannot get Span Size", new IndexOutOfBoundsException(String.format("Position %s is out of bounds", position)));
                    return -1;
                }
            }
        });
    }

    FragmentManager fragmentManager;
    private final ProgressDialogFragment emptyPresenter = null;
    private boolean canEdit = false;
    private boolean canShare = false;
    private boolean canDelete = false;
    /**
     * Set to true only by setPickerFolderMode and never reset in this class. It turns off zoom,
     * drops the filter text from the header and hides the top bar in updateToolbarVisibility.
     */
    private boolean fullScreenMode = false;
    /**
     * Set by init and passed to DocumentActivity; a value of 0 marks the launch origin as
     * "document project".
     */
    private int launchType;
    /**
     * Assigned after setupListeners runs in the constructor. This works because the listeners only
     * read this field when events fire.
     */
    private final DocumentGridPresenter actionListener;
    /**
     * Both filter fields are set by setFilter and passed to the presenter on attach and by
     * resetScrollToTop.
     */
    private boolean filterEnabled;
    private String filterMeetingId;
    private boolean pickerMode;

    private boolean isHandset() {
        // Phone or tablet is decided by the R.bool.isTablet resource, not by screen size at
        // runtime.
        return !getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * Constructor
     */
    public DocumentGridView(Context context, AttributeSet attrs) {
        // Order matters: inflate into this view, bind the child views, register the listeners,
        // then create the presenter.
        super(context, attrs);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = mInflater.inflate(R.layout.document_activity, this);

        listContainer = findViewById(R.id.list_container);
        recyclerView = findViewById(R.id.list);
        messageView = findViewById(R.id.statusview);
        loadingOverlay = findViewById(R.id.loading_container);
        fullTopBar = findViewById(R.id.top_bar);
        toggleModeButton = findViewById(R.id.projects_toggle_btn);
        moreButton = findViewById(R.id.btn_more);
        addButton = findViewById(R.id.blueButton);
        titleText = findViewById(R.id.header_title);
        folderActionGroup = findViewById(R.id.btn_group_folder_action);
        sortIcon = findViewById(R.id.sort_iv);
        swipeRefresh = findViewById(R.id.swiperefresh);
        searchEditText = findViewById(R.id.doc_search_text);
        setupListeners(rootView);

        actionListener = new DocumentGridPresenter(this, new DocumentRepository(), new FolderRepository());

    }

    @Override
    public boolean onActionModeCreate(ActionModeCallback actionModeCallback, Menu menu) {
        // Returning true lets the action mode start.
        actionListener.hideProgress();
        return true;
    }

    @Override
    public boolean onActionItemClicked(MenuItem item) {
        // Each menu id maps to one presenter call. The method returns true for every item,
        // including ids not listed here.
        int itemID = item.getItemId();
        if (itemID == R.id.action_showloading) {
            actionListener.showProgress();
        } else if (itemID == R.id.action_dismissload) {
            actionListener.clearSelection();
        } else if (itemID == R.id.action_selectall) {
            actionListener.selectAll();
        } else if (itemID == R.id.action_open) {
            actionListener.finishView();
        } else if (itemID == R.id.action_share) {
            actionListener.scrollToTop();
        } else if (itemID == R.id.action_remove) {
            actionListener.showEmpty();
        } else if (itemID == R.id.action_event) {
            actionListener.notifyDataChanged();
        }
        return true;
    }

    @Override
    public boolean onActionModeDestroy(ActionModeCallback mode) {
        // Leaving action mode always makes the presenter refresh.
        actionListener.refresh();
        return true;
    }

    public void onNoteSearchClosed() {

    }

    @Override
    public void showHeaderLoading() {
        // Does nothing outside ProjectContentActivity.
        ProjectContentActivity pca = getProjectContentActivity();
        if (pca != null)
            pca.onClosed();
    }

    @Override
    public void hideHeaderLoading() {
        ProjectContentActivity pca = getProjectContentActivity();
        if (pca != null)
            pca.updateGridMenu();
    }


    @Override
    public void showSelection(final String currentDocId, final ArrayList<String> docId, final String meetingId) {

        // The viewer chooser decides the path. An external viewer loads the file through
        // DocumentFileLoader, and the internal one opens DocumentActivity. The meetingId parameter
        // hides the field of the same name.
        DocumentManager.getInstance().selectPdfViewer(getContext(), new ViewerCallback() {
            @Override
            public void onExternalViewerSelected() {
                new DocumentFileLoader(getContext(), currentDocId, projectId, meetingId, -1).loadDocumentFile();
            }

            @Override
            public void onInternalViewerSelected() {
                openDocument(currentDocId, docId, meetingId);
            }
        });
    }

    public void resetSearchText() {
        // setText below also fires the text watcher, so the presenter gets showSubject("") as
        // well.
        searchText = "";
        searchEditText.setText("");
    }

    @Override
    public void setEnabledFlags(boolean inRootFolder, boolean hasSelection) {
        ProjectContentActivity pca = getProjectContentActivity();
        // ProjectContentActivity starts its grid action mode and DocumentPickerActivity enters
        // folder mode. Any other host ignores the call.
        if (pca != null) {
            pca.startGridActionMode(inRootFolder, hasSelection);
        } else {
            if (getContext() instanceof DocumentPickerActivity)
                ((DocumentPickerActivity) getContext()).enterFolderMode();
        }
    }


    public void setPickerFolderMode(boolean pickerMode) {
        this.pickerMode = pickerMode;
        // Picker folder mode always forces full-screen mode.
        this.fullScreenMode = true;
    }

    public ArrayList<PickedDocument> getPickedDocuments() {
        // Needs setGroups to have run first, because the adapter does not exist before that.
        return adapter.getPickedDocumentList();
    }

    public void openDocument(String documentId, ArrayList<String> relativeDocumentIds, String meetingId) {
        Intent intent = new Intent(getContext(), DocumentActivity.class);
        intent.putExtra("DocumentId", documentId);
        intent.putExtra("MeetingIdKey", meetingId);
        intent.putStringArrayListExtra("relativeDocumentIds", relativeDocumentIds);
        intent.putExtra("launchType", launchType);
        // Every extra except the origin text is passed through as given.
        intent.putExtra("DocumentLaunchOrigin", launchType == 0 ? "document project" : "document list");
        getContext().startActivity(intent);
    }

    @Override
    public void updateSelectedCount(int count) {
        // The count goes to whichever of the two known hosts holds this view; for other hosts it
        // is dropped.
        ProjectContentActivity pca = getProjectContentActivity();
        if (pca != null) {
            pca.showSelectedCount(count);
        } else if (getContext() instanceof DocumentPickerActivity) {
            ((DocumentPickerActivity) getContext()).setSelectedCount(count);
        }
    }

    @Override
    public void updateDocuments(Map<String, DocumentItem> documents) {
        // Calls made before the first setGroups are ignored.
        if (adapter != null) {
            adapter.setDocuments(documents);
        }
    }

    @Override
    public void showTopBar() {
        fullTopBar.setVisibility(VISIBLE);
    }

    @Override
    public void onActionModeChanged(boolean enabled) {
        ProjectContentActivity pca = getProjectContentActivity();
        if (pca != null) {
            pca.setMenuItemsVisible(enabled, true);
        }
        // hideHeaderLoading makes ProjectContentActivity rebuild its grid menu after the
        // visibility change.
        hideHeaderLoading();
    }

    @Override
    public void showStatusMessage() {
        messageView.setVisibility(VISIBLE);
    }

    @Override
    public void hideStatusMessage() {
        messageView.setVisibility(GONE);
    }


    /*
     * Sets up the scroll, refresh, search and toolbar button listeners
     */
    private void setupListeners(final View detBottomSheet) {
        // Changes the existing layout params in place, without calling setLayoutParams, so the new
        // width applies at the next layout pass.
        ViewGroup.LayoutParams listContLP = listContainer.getLayoutParams();
        listContLP.width = ViewGroup.LayoutParams.MATCH_PARENT;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Only a downward scroll drops focus from the search box and hides the keyboard.
                if (dy > 0) {
                    searchEditText.clearFocus();
                    ViewUtils.hideKeyboard(searchEditText);
                }
                super.onScrolled(rv, dx, dy);
            }
        });


        swipeRefresh.setColorSchemeResources(R.color.blue_semi_dark);
        // A pull to refresh only calls the presenter's hideLoading.
        swipeRefresh.setOnRefreshListener(this::refreshDocuments);

        searchEditText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is stored and sent to the presenter straight away, so searching
                // happens as the user types.
                searchText = s.toString();
                actionListener.showSubject(searchText);
            }

        });

        searchEditText.setOnEditorActionListener(this::onEditorAction);
        searchEditText.setImeActionLabel(getContext().getString(R.string.btn_search), EditorInfo.IME_ACTION_SEARCH);

        recyclerView.requestFocus();
        addButton.setOnClickListener(this::showAddPopup);

        moreButton.setOnClickListener(this::showMorePopup);
    }

    private void refreshDocuments() {
        actionListener.hideLoading();
    }

    private String searchText = "";

    /**
     * Returns true for every editor action, so actions other than search are also consumed.
     */
    private boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            recyclerView.requestFocus();
            actionListener.showSubject(searchText);
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchEditText.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return true;
    }

    /**
     * Used as a popup dismiss callback, so the header title and sort arrow are re-read from
     * preferences after a popup closes.
     */
    private void reloadDocuments() {
        if (actionListener != null) actionListener.dismissDialog();
        updateHeader();
    }
    /**
     * Same steps as reloadDocuments; passed to the add popup.
     */
    private void reloadDocumentsAfterDismiss() {
        if (actionListener != null) actionListener.dismissDialog();
        updateHeader();
    }

    private static void openWirelessSettings(CustomDialog dialog, DialogAction action) {
        Intent wirelessSettingIntent = new Intent(
                Settings.ACTION_WIRELESS_SETTINGS);
        // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // the settings screen from it.
        wirelessSettingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SolreFenApplication.getAppContext().startActivity(wirelessSettingIntent);
    }

    /**
     * Used by blockTouchThenRestore so every touch is eaten.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }
    private static boolean ignoreTouch(View v, MotionEvent event) {
        return false;
    }


    /**
     * Installed by the delayed task from blockTouchThenRestore; returning false lets touches reach
     * the views again.
     */
    private void installPassThroughTouch() {
        swipeRefresh.setOnTouchListener((v, event) -> {
            return ignoreTouch(v, event);
        });
        recyclerView.setOnTouchListener((v, event) -> {
            return ignoreTouch(v, event);
        });
    }


    public void showAddPopup(View anchor){

        // Built with three extra flags and its own dismiss callback, unlike the more popup.
        FilterPopup addPopup = new FilterPopup(
                RadioOptionsBinding.inflate(LayoutInflater.from(getContext())),
                ViewUtils.getPopupWidth(getActivity()),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                false,
                false,
                true,
                this::reloadDocumentsAfterDismiss
        );
        addPopup.showAsDropDown(anchor);
    }

    public void showMorePopup(View anchor){
        FilterPopup popup = new FilterPopup(
                RadioOptionsBinding.inflate(LayoutInflater.from(getContext())),
                ViewUtils.getPopupWidth(getActivity()),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                this::reloadDocuments
        );
        popup.showAsDropDown(anchor);
    }



    /**
     * Null until the first setGroups call, which is why several methods check it.
     */
    DocumentGridAdapter adapter;

    @Override
    public void setHeaders(List<String> selectedHeaders) {
        if (adapter == null)
            return;

        adapter.setSelection(selectedHeaders);
    }

    public void reloadHeader() {
        // Same steps as reloadDocuments; the presenter check always passes once the constructor
        // has run.
        if (actionListener != null) {
            actionListener.dismissDialog();
            updateHeader();
        }
    }

    public void clearSearch() {
        // The setText call sends showSubject("") through the watcher before showLoading runs.
        searchEditText.setText("");
        actionListener.showLoading();
    }

    public void init(String projectId, String meetingId, boolean canEdit, boolean canShare, boolean canDelete,
                     FragmentManager fragmentManager, int launchType) {
        this.projectId = projectId;
        this.meetingId = meetingId;
        this.canEdit = canEdit;
        this.canShare = canShare;
        this.canDelete = canDelete;
        this.fragmentManager = fragmentManager;
        this.launchType = launchType;
        // A non-null meeting id hides the more, add, title and toggle controls.
        updateToolbarVisibility(meetingId != null);
    }

    private Parcelable savedLayoutState;

    private void updateHeader() {
        // Missing preferences fall back to NOT_ARCHIVED and NAME_ASC. Example: ALL with DATE_DESC
        // gives "<show all>  -  <sort by date>" and an up arrow. Full-screen mode drops the filter
        // part, and an unknown sort id adds no sort text and shows a down arrow.
        int filterId = AppSharedPreferences.getInstance().getIntValue("DOCUMENT_FILTER_ID", DocumentFilter.NOT_ARCHIVED.getCode());
        int sortModeId = AppSharedPreferences.getInstance().getIntValue("FOLDER_SORT_BY_ID", FolderSortMode.NAME_ASC.getCode());
        StringBuilder headerTitle = new StringBuilder();
        if (!fullScreenMode) {
            if (filterId == DocumentFilter.ALL.getCode()) {
                headerTitle.append(getContext().getString(R.string.btn_folder_show_all));
            } else if (filterId == DocumentFilter.ARCHIVED.getCode()) {
                headerTitle.append(getContext().getString(R.string.filter_document_archived_only));
            } else {
                headerTitle.append(getContext().getString(R.string.filter_document_hide_archived));
            }
            headerTitle.append("  -  ");
        }

        if (sortModeId == FolderSortMode.NAME_DESC.getCode() || sortModeId == FolderSortMode.NAME_ASC.getCode()) {
            headerTitle.append(getContext().getString(R.string.btn_docs_folder_sort_by_name));
        } else if (sortModeId == FolderSortMode.DATE_DESC.getCode() || sortModeId == FolderSortMode.DATE_ASC.getCode()) {
            headerTitle.append(getContext().getString(R.string.btn_docs_folder_sort_by_date));
        }

        if (sortModeId == FolderSortMode.NAME_DESC.getCode() || sortModeId == FolderSortMode.DATE_DESC.getCode()) {
            sortIcon.setImageResource(R.drawable.ic_arrow_up);
        } else {
            sortIcon.setImageResource(R.drawable.ic_arrow_down);
        }
        titleText.setText(headerTitle.toString());
    }


    @Override
    public void setGroups(Map<String, DocumentItem> groups, boolean isListMode, boolean readMode, boolean isFiltered, boolean pickFolderMode) {
        // The layout mode is fixed by the first call. Later calls only swap the data, so their
        // isListMode and readMode values do not change the layout.
        if (adapter == null) {
            setupAdapter(groups, isListMode, readMode);
            setupPresenter(groups);
        } else {
            adapter.setDocuments(groups);
            treePresenter.setItems(groups);
        }
        if (isListMode) {
            // The add button and folder actions are shown only when the list is not filtered and
            // folder picking is on.
            addButton.setVisibility(isFiltered || !pickFolderMode ? View.GONE : View.VISIBLE);
            folderActionGroup.setVisibility(isFiltered || !pickFolderMode ? View.GONE : View.VISIBLE);
        }
        updateHeader();
    }


    private DocumentClickListener documentClickListener;

    public void setFilter(boolean isFiltered, String filterMeetingId) {
        // The presenter is told at once. The flags are also kept for onAttachedToWindow and
        // resetScrollToTop.
        actionListener.setDocumentEnabled(isFiltered, filterMeetingId);
        this.filterEnabled = isFiltered;
        this.filterMeetingId = filterMeetingId;
    }

    @Override
    public void showContent() {
        // Only disables pull-to-refresh.
        swipeRefresh.setEnabled(false);
    }

    @Override
    public void hideContent() {
        // Starts the refresh spinner; markDirty stops it again.
        swipeRefresh.setRefreshing(true);
    }

    public void setCurrentFolderPath(String folderPath) {
        actionListener.showWarning(folderPath);
    }

    public void saveViewPreferences() {
        // Must be called by the host to persist the zoom. computeColumnWidths reads both values
        // back the next time a grid adapter is built.
        AppSharedPreferences.getInstance().putInt("currentColumnCount", columnCount);
        AppSharedPreferences.getInstance().putInt("currentZoomDistancePadding", zoomDistancePadding);
    }

    /**
     * Chooses one of three modes: list rows with a linear layout, a pinch-zoom grid in read mode,
     * or big rows with a linear layout. Only the grid mode computes columnWidths, so zoom stays
     * off in the other two.
     */
    private void setupAdapter(@Nullable Map<String, DocumentItem> items, boolean isListMode, boolean readMode) {
        adapter = new DocumentGridAdapter(items, adapterListener, isListMode, projectId, meetingId);
        adapter.setHasStableIds(true);
        if (isListMode) {
            adapter.setViewMode(R.layout.item_generic_row);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            if (readMode) {
                scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
                adapter.setViewMode(R.layout.item_generic_grid);
                // Must come before updateColumnCount, which reads columnWidths and columnCount to
                // build the grid layout manager.
                computeColumnWidths();
                updateColumnCount();
                recyclerView.addItemDecoration(columnSpacingDecoration);
            } else {
                adapter.setViewMode(R.layout.item_generic_big);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            }
        }
        recyclerView.setAdapter(adapter);
        // Runs after both the layout manager and the adapter are set, so saved scroll state has
        // something to apply to.
        restoreLayoutState();
    }


    /**
     * Computes the width of each possible column count and restores the saved column count and zoom padding
     */
    private void computeColumnWidths() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int stickyHeaderWidth = screenWidth - getResources().getDimensionPixelSize(R.dimen.left_item_width);
        // Example: a width of 900 gives a first entry of 900 / 3 * 2 = 600 using integer division.
        // Each later entry i is 900 / (i + 1).
        int firstColumnWidth = stickyHeaderWidth / 3 * 2;
        // The number of widths is how many minimum-width items fit. Fewer than one fitting item
        // gives an empty array and maxColumnCount 1.
        int numColumnsWidth = stickyHeaderWidth / getResources().getDimensionPixelSize(R.dimen.min_item_width);

        columnWidths = new int[numColumnsWidth];
        for (int i = 0; i < numColumnsWidth; i++) {
            columnWidths[i] = i == 0 ? firstColumnWidth : stickyHeaderWidth / (i + 1);
        }
        maxColumnCount = Math.max(numColumnsWidth - 1, 1);
        columnCount = AppSharedPreferences.getInstance().getIntValue("currentColumnCount", -1);
        zoomDistancePadding = AppSharedPreferences.getInstance().getIntValue("currentZoomDistancePadding", 0);
        // A saved count of -1 means the largest count. Otherwise the saved count is capped, so 5
        // with a maximum of 3 becomes 3. The restored padding is not clamped.
        columnCount = columnCount == -1 ? maxColumnCount : Math.min(maxColumnCount, columnCount);
    }


    private FolderClickListener folderClickListener;
    private boolean pickingFolderOnly;

    public List<String> getSelectedDocumentsIds() {
        // Returns null whenever the presenter has no selection list.
        if (actionListener != null && actionListener.getSelectedIds() != null) {
            return actionListener.getSelectedIds();
        }
        return null;
    }

    public void setCurrentFolderId(String currentFolderId) {
        this.currentFolderId = currentFolderId;
    }


    private String currentFolderId;

    public void setDocumentEntityList(ArrayList<String> selectedList) {
        actionListener.setSelectedIds(selectedList);
    }

    public void setIsPickingFolderOnly(boolean pickingFolderOnly) {
        this.pickingFolderOnly = pickingFolderOnly;
        // This flag is also sent to the presenter when the view is attached.
        if (addButton != null) addButton.setVisibility(pickingFolderOnly ? View.GONE : View.VISIBLE);

    }


    public void setOnDocumentClicked(DocumentClickListener documentClickListener) {

        this.documentClickListener = documentClickListener;
    }

    public void setOnFolderClicked(DocumentGridView.FolderClickListener folderClickListener) {
        this.folderClickListener = folderClickListener;
    }

    public void setOnToggleFolderModeClick(View.OnClickListener tabletToggleBtn) {
        // The host supplies the click action for the mode toggle button.
        toggleModeButton.setOnClickListener(tabletToggleBtn);
    }

    /**
     * Restores the saved layout manager state, if any
     */
    private void restoreLayoutState() {
        // Applied only here, so state restored after the adapter already exists is not used again.
        if (savedLayoutState != null && recyclerView.getLayoutManager() != null) {
            recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutState);
        }
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeRefresh.setEnabled(enabled);
        // Turning refresh off also blocks all touches for a short time.
        if (!enabled)
            blockTouchThenRestore();

    }

    public void blockTouchThenRestore() {
        swipeRefresh.setOnTouchListener((v, event) -> {
            return consumeTouch(v, event);
        });
        recyclerView.setOnTouchListener((v, event) -> {
            return consumeTouch(v, event);
        });
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, normally the main thread. After 500 ms, touches reach the views again.
        new Handler().postDelayed(

                this::installPassThroughTouch

                , 500);
    }

    public void resetScrollToTop(boolean canSelect) {
        recyclerView.scrollToPosition(0);
        // A true argument hides the add button, and false shows it.
        if (addButton != null) addButton.setVisibility(canSelect ? GONE : VISIBLE);
        actionListener.showDialog(canSelect, filterEnabled, filterMeetingId);
    }

    @Override
    public void notifyChanged() {
        // The insufficient-rights dialog appears only inside ProjectContentActivity.
        if (getProjectContentActivity() != null)
            SimpleDialogFragment.newInstance("",
                    SolreFenApplication.getInstance().getString(R.string.insufficient_rights),
                    SolreFenApplication.getInstance().getString(R.string.ok),
                    "")
                    .show(getProjectContentActivity().getSupportFragmentManager(), "");
    }

    @Override
    public void openUrl(String url) {
        actionListener.showUrl(url);
    }

    public void updateToolbarVisibility(boolean belongsToMeeting) {
        ProjectContentActivity pca = getProjectContentActivity();
        // Returns early while the host's action mode is active, so the toolbar is left as it is.
        if (pca != null && pca.getActionMode() != null && pca.getActionMode().isActive()) {
            return;
        }
        int toolbarVisibility = belongsToMeeting ? GONE : VISIBLE;
        moreButton.setVisibility(toolbarVisibility);
        addButton.setVisibility(toolbarVisibility);
        titleText.setVisibility(toolbarVisibility);
        toggleModeButton.setVisibility(toolbarVisibility);
        // In full-screen mode the top bar is hidden no matter what the meeting argument says.
        fullTopBar.setVisibility(fullScreenMode ? GONE : VISIBLE);
    }


    @Override
    protected void onAttachedToWindow() {
        // Passes everything set by init and the setters to the presenter before the base attach.
        actionListener.applyFilters(
                projectId,
                currentFolderId,
                fullScreenMode,
                pickerMode,
                filterEnabled,
                getResources().getBoolean(R.bool.isTablet),
                canEdit,
                canShare,
                canDelete,
                pickingFolderOnly
        );
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter is released after the base class finishes detaching.
        actionListener.release();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Uses the same keys as onSaveInstanceState. A state that is not a Bundle goes straight to
        // StateSaver.
        if(state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            actionListener.onRestoreInstanceState(bundle);
            // Kept until setupAdapter calls restoreLayoutState.
            savedLayoutState = bundle.getParcelable("SAVED_LAYOUT_MANAGER");
            state = bundle.getParcelable("superState");
        }

        super.onRestoreInstanceState(StateSaver.restoreInstanceState(this, state));
    }

    @Override
    public Parcelable onSaveInstanceState() {

        Bundle bundle = new Bundle();
        // The base state is wrapped by StateSaver and stored under "superState", so
        // onRestoreInstanceState can unwrap it.
        bundle.putParcelable("superState", StateSaver.saveInstanceState(this, super.onSaveInstanceState()));
        // Layout state is saved only when a layout manager exists, that is, after setGroups has
        // run.
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            bundle.putParcelable("SAVED_LAYOUT_MANAGER", recyclerView.getLayoutManager().onSaveInstanceState());
        }
        actionListener.onSaveInstanceState(bundle);
        return bundle;
    }

    @Override
    public void markDirty() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showItemDetails(String currentDocumentUUID, ArrayList<String> relativeDocUUID, String projectUUID,
                                String documentName, int activeProjectPhaseID,
                                int fileTypeID, String filesDirectory) {

        // Needs a document click listener to be set through setOnDocumentClicked.
        documentClickListener.onDocumentAction(currentDocumentUUID, relativeDocUUID, projectUUID, documentName,
                activeProjectPhaseID, fileTypeID, filesDirectory);
    }


    public void applyAdapterFilter(String documentId) {
        if (adapter == null) return;
        // Calls made before the adapter exists are ignored.
        adapter.markUploaded(documentId);
    }

    public interface DocumentClickListener {

        void onDocumentAction(String currentDocumentUUID, ArrayList<String> relativeDocUUID,
                              String projectUUID, String documentName, int activeProjectPhaseID,
                              int fileTypeID, String filesDirectory);

        void onDocumentClicked(String selectedDocumentUUID, ArrayList<String> arsDocEntityID);
    }

    public interface FolderClickListener {
        void onFolderClicked(String currentFolderId, String folderName);
    }

    @Override
    public void dismissSheet() {
        // INVISIBLE hides the overlay but keeps its layout space.
        loadingOverlay.setVisibility(INVISIBLE);
    }

    @Override
    public void showSelectionDialog(String currentDocId, ArrayList<String> arsDocEntityID) {
        // Nothing happens when no listener is set.
        if (documentClickListener!=null){
            documentClickListener.onDocumentClicked(currentDocId, arsDocEntityID);
        }
    }

    @Override
    public void setSearchVisible(boolean visible) {
        // A true argument hides the top bar and false shows it.
        int searchVisibilty = visible ? GONE : VISIBLE;
        fullTopBar.setVisibility(searchVisibilty);
    }

    @Override
    public void collapseAll() {
        // Shows a no-internet dialog that cannot be cancelled. Its positive button opens the
        // system wireless settings.
        new CustomDialog.CustomDialogBuilder(getContext())
                .lightTheme()
                .setCancelable(false)
                .setAutoDismiss(true)
                .setTitle(SolreFenApplication.getAppContext().getString(R.string.no_internet))
                .setMessage(SolreFenApplication.getAppContext().getString(R.string.please_activate))
                .setPositiveText(SolreFenApplication.getAppContext().getResources().getString(R.string.parameters))
                .setPositiveListener(DocumentGridView::openWirelessSettings)
                .show();

    }


    @Override
    public void expandAll() {
        // The top bar shows only in full-screen mode, and there the more and toggle buttons are
        // hidden.
        fullTopBar.setVisibility(fullScreenMode ? View.VISIBLE:View.GONE);
        if (fullScreenMode) {
            fullTopBar.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.GONE);
            toggleModeButton.setVisibility(View.GONE);
        }
    }







}
