/*
 * Hosts the folder tree: each open level is a FolderModeListView stacked in a FrameLayout, with a
 * DocumentDetailView beside them. It is the view side of FolderModePresenter: levels report events
 * through FolderModeListener, this view forwards them to the presenter, and the presenter calls
 * back openFolder, showFolderCount, showPosition, openDocument or showSelectedFolders. initialize
 * must run before the view is attached or saved, because it creates the presenter;
 * onAttachedToWindow then asks the presenter to build the levels. Saved state bundles the super
 * state, the presenter's state and each level's layout-manager state.
 */
package com.solrefen.solrefen.features.document.treeview.foldermode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import app.document.loader.DocumentFileLoader;
import app.listeners.DocumentManager;

import app.viewer.ViewerCallback;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.tileview.DocumentActivity;
import com.solrefen.solrefen.features.document.treeview.documentdetail.DocumentDetailView;
import com.solrefen.solrefen.views.KeyboardAwareEditText;

import java.util.ArrayList;

public class FolderModeView extends LinearLayout implements FolderModeViewContract, FolderModeListener {

    /**
     * Handed to each level only when that level is created, so setting it later does not reach
     * lists that already exist.
     */
    private View.OnClickListener toggleGridListener;

    FrameLayout levelContainer;

    DocumentDetailView documentDetailView;

    /**
     * The bundle from the last restore. openFolder reads it to bring back each rebuilt level's
     * scroll position; it is never cleared here, so later openFolder calls read it too.
     */
    private Bundle savedState;

    FragmentManager fragmentManager;

    FolderModeCallback presenter;

    private String rootId;
    private String rootName;

    protected String logTag = "FolderModeView";
    private boolean showGridToggle = false;
    private boolean allowSearch = false;
    private boolean readOnly = false;
    private int launchType;

    public FolderModeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FolderModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating into this makes rootView this view, so the lookups search its own children.
        View rootView = inflater.inflate(getLayoutResId(), this);
        levelContainer = rootView.findViewById(R.id.items_layout);
        documentDetailView = rootView.findViewById(R.id.detailFragment);
    }

    /**
     * A FrameLayout draws later children on top, so the new level covers the earlier ones. It
     * slides in from the right after a 100 ms delay and then loads its contents with this view's
     * flags.
     */
    private FolderModeListView addTreeLevel(String rootId, String rootName, int level, DocumentTreeState documentTreeState, String parentName) {
        FolderModeListView listView = new FolderModeListView(getContext());
        listView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.setOnChildDocumentTreeCallback(this);
        levelContainer.addView(listView);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
        animation.setStartOffset(100);
        listView.startAnimation(animation);

        listView.setOnToggleGridModeClick(toggleGridListener);
        final KeyboardAwareEditText searchEditText = listView.getSearchEditText();
        if (searchEditText != null) {
            // When the keyboard hides, focus moves from the search field to the list.
            searchEditText.setKeyboardAwareListener(new KeyboardAwareEditText.KeyboardListener() {
                @Override
                public void onKeyboardHidden() {
                    searchEditText.clearFocus();
                    listView.requestFocus();
                }
            });
        }
        listView.loadFolderView(rootId, rootName, documentTreeState, level, parentName, showGridToggle, allowSearch, readOnly);
        return listView;
    }

    private void saveLayoutManagerStates(Bundle bundle) {
        for(int i = 0; i < levelContainer.getChildCount(); i++) {
            View view = levelContainer.getChildAt(i);
            if(view instanceof FolderModeListView) {
                FolderModeListView list = (FolderModeListView) view;
                Parcelable state = list.getLayoutManagerSaveInstanceState();
                // The key uses the child index, so the third level is saved as
                // "SAVED_LAYOUT_MANAGER2"; openFolder reads by level index, which matches when
                // levels are rebuilt in order from 0.
                bundle.putParcelable("SAVED_LAYOUT_MANAGER" + i, state);
            }
        }
    }

    @Override
    public void openLevel(int level, String documentId) {
        presenter.onDocumentSelected(level, documentId);
    }

    @Override
    public void showLevel(int level, String selection, ArrayList<String> relativeIds, boolean showPath) {
        presenter.onSelectionUpdated(level, selection, relativeIds, showPath);
    }

    @Override
    public void setLevelSelection(int level, String selection) {
        presenter.onDocumentDeselected(level, selection);
    }

    @Override
    public void goBackToLevel(int level) {
        // The level is passed as a count, so goBackToLevel(2) keeps levels 0 and 1. The detail
        // view is then made INVISIBLE, which keeps its space in the layout.
        presenter.onCountChanged(level);

        documentDetailView.setVisibility(INVISIBLE);
    }

    @Override
    public void setLevelRelativeIds(int level, ArrayList<String> relativeIds) {
        presenter.onSelectionListChanged(level, relativeIds);
    }

    @Override
    public void showSelectedFolders(String documentId, ArrayList<String> relativeDocumentIds, String meetingId) {
        DocumentManager.getInstance().selectPdfViewer(getContext(), new ViewerCallback() {
            @Override
            public void onExternalViewerSelected() {
                DocumentFileLoader loader = new DocumentFileLoader(getContext(), documentId, rootId, meetingId, -1);
                loader.loadDocumentFile();
            }

            @Override
            public void onInternalViewerSelected() {
                startDocumentActivity(documentId, relativeDocumentIds, meetingId);
            }
        });
    }

    @Override
    public void showFolderCount(int level, String documentId) {
        int pathSteps = levelContainer.getChildCount();

        // When the child count equals level+1, the new list goes straight on top; otherwise the
        // lists above level are removed first. Either way the list gets a new DocumentTreeState,
        // separate from the one the presenter appended.
        if (pathSteps == level + 1) {
            // First increment
            addTreeLevel(rootId, rootName, level + 1, new DocumentTreeState(documentId), "");
        } else {
            showPosition(level);
            addTreeLevel(rootId, rootName, level + 1, new DocumentTreeState(documentId), "");
        }
    }

    protected int getLayoutResId() {
        return R.layout.view_folder_tree;
    }

    public String getLogTag() {
        if (logTag == null) {
            logTag = getClass().getSimpleName();
        }
        return logTag;
    }

    @Override
    public void showPosition(int level) {
        // Removes children above level from the top down, starting a slide-out on each before
        // removing it; with 4 children and level 1, children 3 and then 2 go.
        for (int i = levelContainer.getChildCount() - 1; i >= 0; i--) {
            if (i <= level) {
                break;
            }

            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right);
            animation.setStartOffset(100);
            levelContainer.getChildAt(i).startAnimation(animation);
            levelContainer.removeViewAt(i);
        }
        // The list that is now on top reloads its contents.
        if(levelContainer.getChildCount() > 0) {
            int top_position = levelContainer.getChildCount()-1;
            View view = levelContainer.getChildAt(top_position);
            if(view instanceof FolderModeListView) {
                FolderModeListView list = (FolderModeListView) view;
                list.reloadAfterSort();
            }

        }
    }

    @Override
    public void openDocument(int level, String selection, ArrayList<String> relativeDocumentIds, boolean showPath) {
        // The presenter's expandAll arrives as showPath and becomes the selectable flag of
        // bindFolder.
        documentDetailView.bindFolder(selection, relativeDocumentIds, showPath, launchType);
        documentDetailView.setVisibility(VISIBLE);
    }

    @Override
    public void openFolder(String rootId, String rootName, int level, DocumentTreeState documentTreeState, String parentName) {

        FolderModeListView listView = addTreeLevel(rootId, rootName, level, documentTreeState, parentName);
        // Retreive the layout manager state from the savedInstanceState
        if (savedState != null) {
            Parcelable recyclerState = savedState.getParcelable("SAVED_LAYOUT_MANAGER" + level);
            listView.restoreLayoutState(recyclerState);
        }
    }

    public void startDocumentActivity(String documentId, ArrayList<String> relativeDocumentIds, final String meetingId) {
        Intent intent = new Intent(getContext(), DocumentActivity.class);
        intent.putExtra("DocumentId", documentId);
        intent.putExtra("MeetingIdKey", meetingId);
        intent.putStringArrayListExtra("relativeDocumentIds", relativeDocumentIds);
        intent.putExtra("launchType", launchType);
        // As in DocumentDetailView, launchType 0 gives origin "document project" and any other
        // value gives "document list".
        intent.putExtra("DocumentLaunchOrigin", launchType == 0 ? "document project" : "document list");
        getContext().startActivity(intent);
    }

    public void hideDocumentDetail() {
        if (documentDetailView != null) {
            documentDetailView.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // presenter stays null until initialize runs, and then no levels are built on attach;
        // allowSearch is passed as expandAll.
        if (presenter != null) {
            presenter.onFolderChanged(rootId, rootName, allowSearch);
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The presenter restores its fields from the same bundle before the super state is taken
        // out of it and passed up.
        if (state instanceof Bundle) { // implicit null check
            savedState = ((Bundle) state);
            presenter.onRestoreInstanceState((Bundle) state);
            state = savedState.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle savedState = new Bundle();
        // The super state is stored under "superState", the key that onRestoreInstanceState reads
        // back.
        savedState.putParcelable("superState", super.onSaveInstanceState());
        presenter.onSaveInstanceState(savedState);
        saveLayoutManagerStates(savedState);
        return savedState;
    }

    public void applySearch(String searchQuery) {
        // The detail view gets the query first, and then every list level gets it.
        documentDetailView.applySearchFilter(searchQuery);
        for(int i = 0; i < levelContainer.getChildCount(); i++) {
            View view = levelContainer.getChildAt(i);
            if(view instanceof FolderModeListView) {
                FolderModeListView list = (FolderModeListView) view;
                list.setSearchQuery(searchQuery);
            }
        }
    }

    public void releasePresenter() {
        documentDetailView.releasePresenter();
    }

    public void refreshLevels() {

        for(int i = 0; i < levelContainer.getChildCount(); i++) {
            View view = levelContainer.getChildAt(i);
            if(view instanceof FolderModeListView) {
                FolderModeListView list = (FolderModeListView) view;
                list.reloadAfterSort();
            }
        }
    }

    public void updateSelection() {

        // rootId is used both as the detail view's selected document and as the renamed id given
        // to every level.
        documentDetailView.setSelectedDocument(rootId);

        for(int i = 0; i < levelContainer.getChildCount(); i++) {
            View view = levelContainer.getChildAt(i);
            if(view instanceof FolderModeListView) {
                FolderModeListView list = (FolderModeListView) view;
                list.onDocumentRenamed(rootId);
            }
        }
    }

    public void setOnToggleGridModeClick(View.OnClickListener onToggleGridModeClick) {
        this.toggleGridListener = onToggleGridModeClick;
    }

    public void resetGridLayouts() {
        for(int i = 0; i < levelContainer.getChildCount(); i++) {
            View view = levelContainer.getChildAt(i);
            if(view instanceof FolderModeListView) {
                FolderModeListView list = (FolderModeListView) view;
                // Only the search fields are cleared; the grid state of the lists is not touched
                // here.
                list.clearSearchField();
            }
        }
    }

    public void initialize(String rootId, String rootName, boolean showGridToggle, boolean allowSearch, boolean readOnly, FragmentManager fragmentManager, int launchType) {
        this.rootId = rootId;
        this.rootName = rootName;
        this.showGridToggle = showGridToggle;
        this.allowSearch = allowSearch;
        this.readOnly = readOnly;
        this.fragmentManager = fragmentManager;
        this.launchType = launchType;
        // Each call creates a new presenter, which starts with only the root level.
        presenter = new FolderModePresenter(this);
    }

    public void setGridMode(boolean isGridMode) {
        for(int i = 0; i < levelContainer.getChildCount(); i++) {
            View view = levelContainer.getChildAt(i);
            if(view instanceof FolderModeListView) {
                FolderModeListView folderModeListView = (FolderModeListView) view;
                folderModeListView.setEmptyVisible(isGridMode);
                // The root level, at index 0, never gets the grid toggle; deeper levels show it in
                // grid mode.
                if ( i != 0) {
                    folderModeListView.setGridToggleVisible(isGridMode);
                }
            }
        }
    }
}
