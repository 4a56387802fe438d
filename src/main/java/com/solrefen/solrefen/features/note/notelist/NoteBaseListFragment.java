/*
 * Abstract base for the note list and form list screens. It binds the list views, wires the search
 * bar, the sort and group-by menus and the advanced search dialog, and decides when local and
 * network loads run. Subclasses supply the adapter, loaders, detail pane and network fetch.
 * onCreate reads arguments and rebuilds search state, onViewCreated binds views and may start a
 * network refresh, and onStart/onStop register and unregister a broadcast receiver.
 * isLoadingFromLocal and isLoadingFromNetwork together gate the pull-to-refresh spinner. Many
 * branches test instanceof NoteListFragment or FormListFragment to choose preference keys, labels
 * and which broadcast events apply.
 */
package com.solrefen.solrefen.features.note.notelist;

import app.fragments.BaseLayoutFragment;
import app.fragments.FragmentCallbacks;

import watchers.SimpleTextWatcher;

import app.network.TokenManager;

import listing.ListLauncher;
import listing.LoadingController;

import dialogs.CustomDialog;
import dialogs.DialogAction;

import progress.ProgressDialogFragment;

import app.intercom.SyncCoordinator;

import app.access.ActionProvider;

import features.FeatureKeys;

import app.ui.attrs.PermissionManager;

import androidx.loader.content.Loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.forms.FormListFragment;
import com.solrefen.solrefen.features.meeting.MeetingContentProvider;
import com.solrefen.solrefen.features.note.NoteSearchDialogFragment;
import com.solrefen.solrefen.features.note.ParcelableSearch;
import com.solrefen.solrefen.features.note.WrapContentLinearLayoutManager;
import com.solrefen.solrefen.features.project.projectcontent.ProjectContentActivity;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.FilterRepository;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.room.models.filters.KtFilter;
import com.solrefen.solrefen.room.models.meetings.KtMeeting;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.ActivityUtils;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.ColorUtils;
import com.solrefen.solrefen.utils.CursorUtils;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.SearchJsonMapper;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.ViewUtils;
import com.solrefen.solrefen.views.KeyboardAwareEditText;
import com.solrefen.solrefen.views.popup.picker.ChoiceDataLoaderInfo;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerBuilder;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerFragment;
import com.evernote.android.state.State;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Acts as its own loader callbacks, click listener, choice picker listener and search dialog
 * callback. Those components therefore call straight back into this instance and read its shared
 * fields.
 */
abstract public class NoteBaseListFragment extends BaseLayoutFragment
        implements NoteBaseListAdapter.SelectionCountListener, LoaderManager.LoaderCallbacks<Cursor>,
        View.OnClickListener, ListLauncher, ChoicePickerFragment.ChoicePickerListener,
        NoteSearchDialogFragment.SearchCallback, NoteBaseListAdapter.NoteAdapterListener {
    /**
     * Created on the main looper in onCreate. It debounces search input by 200 ms, so it must
     * exist before the first text change or editor action arrives.
     */
    protected Handler handler;
    /**
     * When true, the next SearchRunnable calls setQuery rather than setQueryClearKeyword, and then
     * resets the flag. It is set just before the search text is changed in code, so that change is
     * treated differently from typing.
     */
    private boolean searchFromInput = false;
    /**
     * Saved across recreation. stopRefreshing hides the spinner only when both flags are false, so
     * either load still running keeps it visible.
     */
    @State protected boolean isLoadingFromLocal;
    @State protected boolean isLoadingFromNetwork;

    /**
     * Found in onActivityCreated if the host has not set it. refreshListener,
     * notifySelectionChanged, syncSelectedIds and onListCountLoaded call it without a check, so it
     * must be set before refresh, selection or count events arrive.
     */
    protected HostCallback callback;

    // region Views
    protected RecyclerView recyclerView;
    private View emptyView;
    private TextView headerView;
    private TextView formBadgeView;
    private TextView totalCountView;
    private ImageButton searchButton;
    private TextView visibleCountView;
    private TextView groupByView;
    protected TextView filterLabelView;
    private ConstraintLayout searchBarContainer;
    protected View bottomPanel;
    private SwipeRefreshLayout swipeRefresh;
    private KeyboardAwareEditText searchEditText;
    protected View detailsPanel;
    //endregion

    // region Adapter, loaders & managers
    protected NoteBaseListAdapter adapter;
    protected LinearLayoutManager layoutManager;
    protected LoadingController loadingController;
    /**
     * Chooses how getProjectId resolves the project: 0 uses projectId, 1 goes through the meeting,
     * 2 through the document, and any other value makes it throw. A value of 2 also keeps the
     * details panel hidden in onContentViewCreated.
     */
    @State protected int launchType;
    @State protected String meetingId;
    @State protected String projectId;
    /**
     * Holds a GroupBy value. initWithArguments also uses it as the loader id, and showGroupByMenu
     * uses it as the menu item index. It is not saved as state and is reloaded from preferences in
     * restoreSearchState instead.
     */
    protected int currentGroupBy;
    @State
    protected int totalItemCount = 0;
    @State
    protected ParcelableSearch parcelSearch;
    //endregion

    @State
    public String selectedId;
    @State
    protected boolean showDetails;
    @State
    protected boolean shouldDisplayHeader;
    @Nullable
    @State protected String formId;
    @State protected String documentId;

    @Nullable
    @State
    protected String formItemId;

    /**
     * Both flags are set in onCreate from project permissions. configureSearchBar reads them in
     * onStart to show or hide the search bar and the advanced search button.
     */
    protected boolean searchEnabled = false;
    protected boolean advancedSearchEnabled = false;
    /**
     * Holds the layout manager's scroll state, captured in onPause and applied to the layout
     * manager in onViewCreated when restoring.
     */
    @State protected Parcelable savedPosition;
    /**
     * Created once in onStart and reused. It is registered in onStart and unregistered in onStop,
     * so it only receives broadcasts while the fragment is started.
     */
    protected BroadcastReceiver receiver;
    protected boolean refreshPending = false;
    /**
     * Cleared by initWithArguments. isListInteractive returns this value.
     */
    protected boolean firstLoad = true;
    /**
     * Updated from the complete extra of the sync-screen broadcasts.
     */
    protected boolean syncComplete = true;

    @State @Nullable
    protected String moveListNoteBaseId;

    /**
     * When set, onResume resets the list once and clears the flag.
     */
    protected boolean detailsRequested = false;

    protected @Nullable
    ProgressDialogFragment networkTask = null;

    /**
     * Reloads from local data first and then asks the host for a refresh, so callback must already
     * be set when the loading controller fires.
     */
    protected LoadingController.OnReloadListener refreshListener = new LoadingController.OnReloadListener() {
        @Override
        public void onReload() {
            refreshListFromLocal();
            callback.onRefreshRequested();
        }
    };

    /**
     * These numbers are stored in preferences, used as loader ids and used as popup menu indices.
     * Renumbering a constant changes what existing stored values and menu positions mean.
     */
    public enum GroupBy {
        LOADER_GROUP_BY_MODIFICATION_DATE(0),
        LOADER_GROUP_BY_MEETING(1),
        LOADER_GROUP_BY_CATEGORY(2),
        LOADER_GROUP_BY_ROOM(3),
        LOADER_GROUP_BY_USER(4),
        LOADER_GROUP_BY_STATUS(5),
        LOADER_GROUP_BY_DUE_DATE(6),
        LOADER_GROUP_BY_AUTHOR(7),
        LOADER_GROUP_BY_TEMPLATE_TYPE(8);

        /**
         * Unknown values fall back to modification date. For example, a stored 42 or a negative
         * number gives LOADER_GROUP_BY_MODIFICATION_DATE rather than null.
         */
        public static GroupBy fromValue(int value) {
            GroupBy groupBy = byValue.get(value);
            return groupBy == null ? LOADER_GROUP_BY_MODIFICATION_DATE : groupBy;
        }

        public final int value;

        GroupBy(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Enum constants are built first, then static fields in textual order. This map therefore
         * exists before the static block below fills it from values().
         */
        private static final SparseArray<GroupBy> byValue = new SparseArray<>();

        static {
            for (GroupBy e : values()) {
                byValue.put(e.value, e);
            }
        }
    }

    /**
     * Builds parcelSearch if it is missing, using the saved filter for this project and search
     * scope, or a blank search when none is saved. A note list filtered by a form gets sort 0,
     * search turned off and no group mode change. Every other list restores group-by and sort from
     * preferences only when the project matches the one shown last; otherwise both go back to
     * defaults.
     */
    private void restoreSearchState() {
        if (parcelSearch == null) {
            parcelSearch = new ParcelableSearch();
            // When no filter is stored, parcelSearch stays the empty instance created just above.
            final KtFilter filter = new FilterRepository().getFilter(projectId, getSearchScope());
            if (filter != null) {
                parcelSearch = SearchJsonMapper.INSTANCE.fromJson(filter.getFilter(), filter.getName());
            }
        }

        final boolean isNoteList = this instanceof NoteListFragment;
        if (isNoteList && !StringUtils.isNullOrEmpty(formId)) {
            searchEnabled = false;
            advancedSearchEnabled = false;
            parcelSearch.setSortType(0);
        } else {
            String previousProjectId = AppSharedPreferences.getInstance().getStringWithDefault("PREVIOUS_SHOWN_PROJECT_ID_IN_DOCUMENT_TAB", "");
            // For example, a stored "p1" and a projectId of "P1" match, because the comparison
            // ignores case, so the stored group-by is reused. An empty stored value never matches.
            if (!previousProjectId.isEmpty() && previousProjectId.equalsIgnoreCase(projectId)) {
                currentGroupBy = AppSharedPreferences.getInstance().getIntValue("NOTELIST_GROUP_BY_ID", GroupBy.LOADER_GROUP_BY_MODIFICATION_DATE.getValue());
                // The stored sort only applies when the search has no keyword, so a search rebuilt
                // from a saved filter keeps the sort it came with.
                if (StringUtils.isNullOrEmpty(parcelSearch.keyword))
                    parcelSearch.setSortType(AppSharedPreferences.getInstance().getIntValue(isNoteList ? "NOTELIST_FILTER_ID" : "FORMLIST_FILTER_ID", 0));
            } else {
                currentGroupBy = GroupBy.LOADER_GROUP_BY_MODIFICATION_DATE.getValue();
                if (StringUtils.isNullOrEmpty(parcelSearch.keyword)) parcelSearch.setSortType(0);
            }
            // Written after the comparison, so the next restore for the same project takes the
            // matching branch.
            AppSharedPreferences.getInstance().putString("PREVIOUS_SHOWN_PROJECT_ID_IN_DOCUMENT_TAB", projectId);
            // The adapter must already exist here. onCreate calls initViews before
            // restoreSearchState.
            adapter.setGroupMode(currentGroupBy);
        }
    }
    /**
     * Menu item ids map to sort types: default 0, mdate 1, rdate 2. Picking the current sort
     * returns early so the list does not reload. An unknown id still saves and refreshes with the
     * sort unchanged.
     */
    private boolean onFilterMenuItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.item_filter_rdate:
                if (parcelSearch.getSortType() == 2) return true;
                updateFilterLabel(2);
                parcelSearch.setSortTypeClearKeyword(2);
                updateFilterIcon(parcelSearch);
                break;
            case R.id.item_filter_mdate:
                if (parcelSearch.getSortType() == 1) return true;
                updateFilterLabel(1);
                parcelSearch.setSortTypeClearKeyword(1);
                updateFilterIcon(parcelSearch);
                break;
            case R.id.item_filter_default:
                if (parcelSearch.getSortType() == 0) return true;
                updateFilterLabel(0);
                parcelSearch.setSortTypeClearKeyword(0);
                updateFilterIcon(parcelSearch);
                break;
        }
        // After a sort change the single selection is cleared before the preference is written and
        // the list reloads.
        adapter.clearSingleSelection();

        menuItem.setChecked(true);
        // The note list and the form list keep their sort under separate keys. restoreSearchState
        // reads them back with the same split.
        if (this instanceof NoteListFragment) {
            AppSharedPreferences.getInstance().putInt("NOTELIST_FILTER_ID", parcelSearch.getSortType());
        } else {
            AppSharedPreferences.getInstance().putInt("FORMLIST_FILTER_ID", parcelSearch.getSortType());
        }
        // The subclass hook runs before refreshList, so it sees the new sort type before the
        // reload starts.
        onFilterChanged();
        refreshList();
        return true;
    }
    protected abstract void onFilterChanged();

    protected abstract void fetchFromNetwork();
    /**
     * For example, when the network fetch has finished but a local load is still marked as
     * running, the spinner stays visible until that load clears its flag and calls this again.
     */
    protected void stopRefreshing() {
        if (!isLoadingFromLocal && !isLoadingFromNetwork) swipeRefresh.setRefreshing(false);
    }

    /**
     * Shows the form badge for a form-filtered note list, sets the empty-state icon, then renders
     * the empty text into the header. A '+' in the text is drawn as an add-note icon through an
     * ImageSpan. Text without '+', or any drawable that fails to load, falls back to plain text.
     * Empty text leaves the header unchanged.
     */
    protected void updateHeader() {
        if (this instanceof NoteListFragment && formId != null) {
            formBadgeView.setVisibility(View.VISIBLE);
        }

        if (getView() != null)
        {
            ((ImageView)getView().findViewById(R.id.icon_stamp_image_view)).setImageResource(getEmptyIconRes());
        }

        String text = getStringSafe(getEmptyTextRes());
        if (StringUtils.isNullOrEmpty(text)) return;
        // Only the first '+' is replaced. For example, "Tap + to add" puts the icon over index 4,
        // covering exactly one character.
        int index = text.indexOf('+');
        if (index == -1) {
            headerView.setText(text);
            return;
        }
        SpannableString ss = new SpannableString(text);
        final @DrawableRes int drawableRes = R.drawable.ic_add_note;
        Drawable d = getDrawableSafe(drawableRes);
        if (d == null) {
            headerView.setText(text);
            return;
        }
        d = new ScaleDrawable(d, Gravity.NO_GRAVITY, d.getIntrinsicWidth(), d.getIntrinsicHeight()).getDrawable();
        if (d == null) {
            headerView.setText(text);
            return;
        }
        final @DimenRes int sizeRes = R.dimen.size_inline_imagespan;
        int drawablePx = (int) getDimensionFloatSafe(sizeRes);
        // ImageSpan draws within the drawable's bounds, so the icon becomes a square of the given
        // dimension in pixels, truncated from the float value.
        d.setBounds(0, 0, drawablePx, drawablePx);
        ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
        ss.setSpan(imageSpan, index, index+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        headerView.setText(ss, TextView.BufferType.SPANNABLE);
    }

    public boolean isFormList() {
        return this instanceof FormListFragment;
    }

    public boolean isDetailsRequested() {
        return detailsRequested;
    }

    protected abstract int getEmptyIconRes();
    protected abstract int getEmptyTextRes();

    protected abstract void initViews();

    @Override
    public void onSearchSubmitted(ParcelableSearch parcelSearch) {
        AnalyticsTracker.logUsedAdvancedSearch(launchType);
        final boolean sortTypeChanged = this.parcelSearch.getSortType() != parcelSearch.getSortType();
        if (sortTypeChanged) {
            callback.onFilterChanged();
        }
        this.parcelSearch = parcelSearch;
        // If the text watcher is attached, setText schedules a debounced SearchRunnable. Setting
        // this flag first makes that delayed run call setQuery instead of setQueryClearKeyword.
        searchFromInput = true;
        searchEditText.setText(parcelSearch.getQuery());
        updateFilterLabel(this.parcelSearch.getSortType());
        updateFilterIcon(this.parcelSearch);
        // applySearch runs right away as well, so with the watcher attached the list is searched
        // now and again after the 200 ms debounce.
        applySearch();
    }

    public boolean hasDetailFragment() {
        return getDetailFragment() != null;
    }

    public abstract Fragment getDetailFragment();

    /**
     * Sets the bottom margin to the integer mean of the two values. For example, 16 and 8 give 12,
     * and 15 and 8 give 11. Nothing changes while the panel has no parent.
     */
    public void updateBottomMargin(int topMargin, int bottomMargin) {
        if (((ViewGroup) bottomPanel.getParent() )== null) return;
        ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams)bottomPanel.getLayoutParams());
        layoutParams.bottomMargin = (topMargin + bottomMargin)/2;
    }

    public abstract boolean showDetailsFor(String id);

    abstract protected String formatItemCount(int totalCount);

    /**
     * Returns without change when the view is not ready. When the panel or container is missing it
     * logs a warning with a NullPointerException and returns. Inside a meeting, a selected note
     * that is not in that meeting is also refused. Otherwise the panel is shown, and the details
     * container is either filled for the selected id or hidden.
     */
    public void openDetails() {
        if (!isViewReady()) return;
        if (detailsPanel == null || getDetailsContainer() == null) {
            ApiLogger.warnReport(
                    getFragmentLogTag(),
                    "",
                    new NullPointerException(String.format("DetailsPanel %s or DetailsContainer%s is null. Cannot open details",
                            detailsPanel,
                            getDetailsContainer())),
                    false
            );
            return;
        }

        // check if selected id is in meeting, if it is, open details panel, else don't open details panel, just log a warning
        if (meetingId != null && !isNoteInMeeting(getSelectedId(), meetingId)) {
            // log a warning
            ApiLogger.warn(getFragmentLogTag(), String.format("Currently selected note %s is not part of this meeting %s. Not showing Note Details", getSelectedId(), meetingId), null);
            return;
        }
        detailsPanel.setVisibility(View.VISIBLE);
        if (hasSelection()) {
            showDetailsFor(getSelectedId());
        } else {
            getDetailsContainer().setVisibility(View.GONE);
        }
    }

    public abstract View getDetailsContainer();

    /**
     * The bottom edge of the list, hidden by the host while several rows are being selected.
     */
    public abstract View getFooterView();

    public abstract boolean canOpenNote(String noteId, String projectId);

    public void refreshDetailsIfSelected() {
        // Reopens details only when a selectedId exists, so clearing the selection leaves the
        // panel as it is.
        if (hasSelection()) openDetails();
    }

    @Override
    public void onSelectionConfirmed(int count) {
        // Do nothing! this should be overridden if needed
    }

    /**
     * The flag and spinner are set right away. The fetch is posted to the swipe layout, so
     * fetchFromNetwork runs later on the UI thread rather than inside this call.
     */
    public void refreshFromNetwork() {
        isLoadingFromNetwork = true;
        showRefreshing();
        swipeRefresh.post(this::fetchFromNetwork);
    }

    public void refreshList() {
        loadList(false);
    }

    public void refreshListFromLocal() {
        loadList(true);
    }

    public abstract void loadList(boolean isLocal);

    /**
     * Ignored once the fragment is detached or not added. It always clears the network flag and
     * reloads the list. When the argument is true the spinner is left running; the receiver passes
     * !complete, so an incomplete sync keeps it spinning.
     */
    public void onNetworkLoadFinished(boolean isRtl) {
        if (!isAdded() || isDetached())
            return;
        isLoadingFromNetwork = false;
        refreshList();
        if (!isRtl)
            stopRefreshing();
    }

    /**
     * Does nothing unless the activity implements FragmentCallbacks. The note list reports the
     * change as a position change and the form list as a selection.
     */
    @Override
    public void onSelectionCountChanged(int position) {
        FragmentCallbacks host = getListHost();
        if (host != null) {
            if (this instanceof NoteListFragment) {
                host.onPositionChanged(position);
            } else {
                host.onPositionSelected(position);
            }
        }
    }

    private FragmentCallbacks getListHost() {
        if (getAppCompatActivity() instanceof FragmentCallbacks)
            return (FragmentCallbacks) getAppCompatActivity();
        return null;
    }

    @Override
    public void initWithArguments(int launchType, String projectId, String meetingId, String documentId) {
        this.launchType = launchType;
        this.projectId = projectId;
        this.meetingId = meetingId;
        this.documentId = documentId;
        if (getProjectActivity() != null) {
            getProjectActivity().loadReportPermission();
        }

        firstLoad = false;
        getLoaderManager().restartLoader(currentGroupBy, null, this);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Passing null lets the adapter drop the cursor that the loader is about to close.
        showCursorData(null);
    }
    /**
     * Sort 0 and 1 use form or note labels depending on the list. Sort 2 always uses the note
     * label. Any other sort type, or a missing string, leaves the label empty.
     */
    protected void updateFilterLabel(int sortType) {
        String filterTitle = null;
        switch (sortType) {
            case 0:
                if (isFormList())
                    filterTitle = getStringSafe(R.string.label_form_filter_default);
                else
                    filterTitle = getStringSafe(R.string.label_note_filter_default);
                break;
            case 1:
                if (isFormList())
                    filterTitle = getStringSafe(R.string.label_form_filter_mdate);
                else
                    filterTitle = getStringSafe(R.string.label_note_filter_mdate);
                break;
            case 2:
                filterTitle = getStringSafe(R.string.label_note_filter_rdate);
                break;
        }
        filterLabelView.setText(filterTitle == null ? "" : filterTitle);
    }

    protected void updateGroupByLabel(int groupBy) {
        // Values outside the enum reach this switch as modification date through fromValue.
        GroupBy enumGroupby = GroupBy.fromValue(groupBy);
        String groupByText = null;
        switch (enumGroupby) {
            case LOADER_GROUP_BY_MODIFICATION_DATE:
                groupByText = getStringSafe(R.string.label_by_moldification_date);
                break;
            case LOADER_GROUP_BY_CATEGORY:
                groupByText = getStringSafe(R.string.label_by_category);
                break;
            case LOADER_GROUP_BY_MEETING:
                groupByText = getStringSafe(R.string.label_by_meeting);
                break;
            case LOADER_GROUP_BY_ROOM:
                groupByText = getStringSafe(R.string.label_by_room);
                break;
            case LOADER_GROUP_BY_USER:
                groupByText = getStringSafe(R.string.label_by_user);
                break;
            case LOADER_GROUP_BY_DUE_DATE:
                groupByText = getStringSafe(R.string.label_by_dueDate);
                break;
            case LOADER_GROUP_BY_STATUS:
                groupByText = getStringSafe(R.string.label_by_status);
                break;
            case LOADER_GROUP_BY_TEMPLATE_TYPE:
                groupByText = getStringSafe(R.string.label_by_template_type);
                break;
            default:
                groupByText = getStringSafe(R.string.label_by_nothing);
                break;
        }
        // The colour comes from the context of filterLabelView, not groupByView; both are bound
        // from the same layout.
        groupByView.setTextColor(ContextCompat.getColor(filterLabelView.getContext(), R.color.primary_color_selector));
        groupByView.setText(groupByText == null ? "" : groupByText);
    }

    // region selection
    public void notifySelectionChanged() {
        // The list may be null when the adapter has no selection set, and both the host and the
        // subclass receive that null as it is.
        List<String> selectedIds = getSelectedIds();
        callback.setSelectedIds(selectedIds);
        updateSelectionUi(selectedIds);
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    protected abstract void updateSelectionUi(List<String> selectedIds);
    // endregion

    public Bundle createArguments(int launchType, String projectId, String meetingId, String documentId, boolean shouldDisplayHeader) {
        Bundle args = new Bundle();
        args.putInt("extra_launch_type", launchType);
        args.putString("extra_project_id", projectId);
        args.putString("extra_meeting_id", meetingId);
        args.putString("extra_document_id", documentId);
        args.putBoolean("SHOULD_DISPLAY_HEARDER", shouldDisplayHeader);
        setArguments(args);
        return args;
    }

    public void setCallback(HostCallback callback) {
        this.callback = callback;
    }

    public HostCallback getCallback() {
        return callback;
    }

    protected void applySearch() {
        applySearchToAdapter();
        refreshList();
    }

    protected abstract void applySearchToAdapter();

    public abstract void setupAdapter();

    public void setEmptyViewVisibility(int visibility) {
        // Does nothing before the view exists or when the layout has no details empty view.
        if (getView() != null &&  getView().findViewById(R.id.details_empty_view) != null)
            getView().findViewById(R.id.details_empty_view).setVisibility(visibility);
    }
    @Override
    public void onListCountLoaded(int count) {
        // Counts of exactly 500 are shown as "500+". For example, 499 shows "( 499 )" and 500
        // shows "( 500+ )". The host's empty state is updated only while it is showing, and turns
        // on when the count is above zero.
        totalItemCount = count;
        final TextView headTitle = getView() != null ? getView().findViewById(R.id.note_list_count) : null;
        totalCountView.setText(formatItemCount(count));
        if (count == 500)
            visibleCountView.setText("( 500+ )");
        else
            visibleCountView.setText("( " + count + " )");
        if (callback.isEmptyStateShown()) callback.setEmptyState(count > 0);
    }

    public void setDetailsRequested(boolean detailsRequested) {
        this.detailsRequested = detailsRequested;
    }

    public int getFilterId() {
        // Returns the sort type, which is also the index of the checked item in the filter popup.
        return parcelSearch.getSortType();
    }

    public void setSearchQuery(String searchQuery) {
        // Passes the value to the adapter as its single selected item.
        adapter.setSingleSelected(searchQuery);
    }
    public abstract boolean isNoteInMeeting(String noteId, String meetingId);

    protected abstract int getSearchScope();

    /**
     * Runs on every onStart. The search bar and the advanced search button follow their permission
     * flags. The filter image button is shown and wired whenever the view exists.
     */
    protected void configureSearchBar() {
        if (searchEnabled) {
            searchBarContainer.setVisibility(View.VISIBLE);
            searchEditText.setOnEditorActionListener(editorActionListener);
            searchEditText.addTextChangedListener(searchWatcher);
            searchEditText.setImeActionLabel(getStringSafe(R.string.action_search), EditorInfo.IME_ACTION_SEARCH);
            // clear the focus so the keyboard doesn't open
            searchEditText.clearFocus();
        } else {
            searchBarContainer.setVisibility(View.GONE);
            searchEditText.setOnClickListener(null);
        }
        searchButton.setVisibility(advancedSearchEnabled ? View.VISIBLE : View.GONE);
        if (advancedSearchEnabled) {
            searchButton.setOnClickListener(this);
        }
        if (getView() != null) {
            getView().findViewById(R.id.ad_filter_imageButton).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.ad_filter_imageButton).setOnClickListener(this);
        }
    }
    public String getDocumentId() {
        return documentId;
    }

    public void showFilterMenu(View v) {
        PopupMenu popup = new PopupMenu(getContext(), v);
        popup.getMenuInflater().inflate(R.menu.menu_notelist_filter, popup.getMenu());
        // The checked item is picked by index, so the menu items must be ordered to match sort
        // types 0, 1 and 2.
        MenuItem sortTypeItem = popup.getMenu().getItem(parcelSearch.getSortType());
        sortTypeItem.setChecked(true);

        final NoteBaseListFragment that = this;
        popup.setOnMenuItemClickListener(that::onFilterMenuItemSelected);
        popup.show();
    }

    /**
     * Inflates the group-by menu for the list type and checks the item at index currentGroupBy.
     * getItem throws for an index past the end, and that case is logged rather than raised. The
     * meeting option is hidden without meeting permission. A click applies the new grouping, saves
     * it and calls onGroupByChanged with the previous value.
     */
    public void showGroupByMenu(View v) {
        PopupMenu popup = new PopupMenu(getContext(), v);
        Menu menu = popup.getMenu();
        MenuInflater menuInflater = popup.getMenuInflater();
        if (isFormList()) {
            menuInflater.inflate(R.menu.menu_formlist_groupby, menu);
        } else {
            menuInflater.inflate(R.menu.menu_notelist_groupby, menu);
        }
        try {
            MenuItem groupByItem = menu.getItem(currentGroupBy);
            groupByItem.setChecked(true);
        } catch (IndexOutOfBoundsException e) {
            ApiLogger.error(
                    getFragmentLogTag(),
                    String.format("Error setting current group by as checked by because currentGroupBy %s is out of bounds", currentGroupBy),
                    e
            );
        }

        if (!PermissionManager.getInstance().forFeature(FeatureKeys.FeatureKey.MEETINGS_VIEW).isAllowed(projectId)) {
            MenuItem item = menu.findItem(R.id.item_group_by_meeting);
            item.setVisible(false);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            private void applyGroupBy(GroupBy groupBy) {
                currentGroupBy = groupBy.getValue();
                updateGroupByLabel(currentGroupBy);
                adapter.setGroupMode(currentGroupBy);
            }


            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Captured before the switch so the subclass can compare the old and new grouping.
                int oldGroupBy = currentGroupBy;
                switch (menuItem.getItemId()) {
                    case R.id.item_group_by_asc:
                        applyGroupBy(GroupBy.LOADER_GROUP_BY_DUE_DATE);
                        break;
                    case R.id.item_group_by_category:
                        applyGroupBy(GroupBy.LOADER_GROUP_BY_CATEGORY);
                        break;
                    case R.id.item_group_by_meeting:
                        applyGroupBy(GroupBy.LOADER_GROUP_BY_MEETING);
                        break;
                    case R.id.item_group_by_desc:
                        applyGroupBy(GroupBy.LOADER_GROUP_BY_MODIFICATION_DATE);
                        break;
                    case R.id.item_group_by_room:
                        applyGroupBy(GroupBy.LOADER_GROUP_BY_ROOM);
                        break;
                    case R.id.item_group_by_status:
                        applyGroupBy(GroupBy.LOADER_GROUP_BY_STATUS);
                        break;
                    case R.id.item_group_by_template:
                        applyGroupBy(GroupBy.LOADER_GROUP_BY_TEMPLATE_TYPE);
                        break;
                    case R.id.item_group_by_user:
                        applyGroupBy(GroupBy.LOADER_GROUP_BY_USER);
                        break;

                }
                // An item id that matches no case still gets checked, saved and reported, with
                // currentGroupBy unchanged. Both list types save under the NOTELIST_GROUP_BY_ID
                // key.
                menuItem.setChecked(true);
                AppSharedPreferences.getInstance().putInt("NOTELIST_GROUP_BY_ID",  currentGroupBy);
                onGroupByChanged(oldGroupBy);
                return true;
            }
        });
        popup.show();
    }

    protected abstract void onGroupByChanged(int oldGroupBy);

    /**
     * Opens a single-select, clearable picker that loads meeting titles for this project from the
     * meeting content provider. It is shown in the child fragment manager, and the pick methods
     * below are left empty here.
     */
    public void showChoicePicker(int requestCode) {

        ChoicePickerBuilder choicePickerBuilder = new ChoicePickerBuilder(requestCode)
                .setMultiSelect(false)
                .enableClearable();

        ChoiceDataLoaderInfo loaderInfo = new ChoiceDataLoaderInfo(
                2232,
                MeetingContentProvider.buildMeetingsUri(getProjectId()).toString(),
                "title"
        );
        choicePickerBuilder.addLoader("", loaderInfo, new ArrayList<>(0));
        ChoicePickerFragment picker = choicePickerBuilder.build();
        picker.show(getChildFragmentManager(), null);
    }

    public View getEmptyView() {
        return emptyView;
    }

    @Override
    public void onModelChecked(int requestCode, ChoiceModel choiceModel) {

    }

    @Override
    public void onModelUnchecked(int requestCode, ChoiceModel choiceModel) {

    }

    /**
     * Copies the adapter's set into a new list, so callers can change the list without touching
     * the adapter. The order follows HashSet iteration and is not stable. Returns null when there
     * is no adapter or no set.
     */
    public List<String> getSelectedIds() {
        NoteBaseListAdapter adapter = this.adapter;
        if (adapter != null && adapter.getSelectedNoteIds() != null) {
            HashSet<String> ids = this.adapter.getSelectedNoteIds();
            List<String> selectedIds = new ArrayList<>(ids.size());
            selectedIds.addAll(ids);
            return selectedIds;
        }
        return null;
    }

    public void showAdvancedSearch() {
        // The current search is passed in so the dialog opens pre-filled. The result comes back
        // through onSearchSubmitted.
        NoteSearchDialogFragment fragment =
                NoteSearchDialogFragment.newInstance(getProjectId(), parcelSearch,
                        this instanceof NoteListFragment ? "SEARCH_FROM_NOTE_LIST" : "SEARCH_FROM_FORM_LIST");
        fragment.setCancelable(true);
        fragment.show(getChildFragmentManager(), "AdvanceSearch");
    }

    protected void showRefreshing() {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onContentViewCreated(@NonNull View view) {
        super.onContentViewCreated(view);
        recyclerView = view.findViewById(R.id.note_list);
        emptyView = view.findViewById(R.id.empty_view);
        totalCountView = view.findViewById(R.id.note_list_count);
        visibleCountView = view.findViewById(R.id.note_list_selected_count);
        groupByView = view.findViewById(R.id.note_list_group_by_text_view);
        filterLabelView = view.findViewById(R.id.filter_label_view);
        searchEditText = view.findViewById(R.id.note_list_filter);
        searchBarContainer = view.findViewById(R.id.note_list_search_group);
        searchButton = view.findViewById(R.id.ad_filter_button);
        bottomPanel = view.findViewById(R.id.bottom_panel_view);
        headerView = view.findViewById(R.id.header_view);
        formBadgeView = view.findViewById(R.id.form_badge_view);
        swipeRefresh = view.findViewById(R.id.note_list_swipe_refresh);
        detailsPanel = view.findViewById(R.id.note_details_panel);

        // The details panel is hidden unless the view is ready, details were requested and the
        // screen was not launched from a document.
        if (!isViewReady() || !showDetails || launchType == 2) {
            detailsPanel.setVisibility(View.GONE);
        }
        layoutManager = new WrapContentLinearLayoutManager(getContext());
        // The adapter is attached before setupAdapter runs, so the subclass configures the adapter
        // the list already holds.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        setupAdapter();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A positive dy means the content moved up as the user scrolls down, which drops
                // focus from the search field and closes the keyboard.
                if (dy > 0) { // scrolling down
                    searchEditText.clearFocus();
                    ViewUtils.hideKeyboard(searchEditText);
                }
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            private void openWirelessSettings(CustomDialog dialog, DialogAction which) {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            // Called with the result of the token check. When it passes, the fetch runs for the
            // application's current project id rather than getProjectId.
            private void onNetworkCheckResult(boolean isStillOnline) {
                // if it is still online
                if (isStillOnline) {
                    isLoadingFromNetwork = true;
                    fetchNetworkData(SolreFenApplication.getCurrentProjectId());
                } else {
                    // refresh is finished
                    isLoadingFromNetwork = false;
                    stopRefreshing();
                }
            }

            private void showNoNetworkDialog() {
                CustomDialog.CustomDialogBuilder dialogBuilder = new CustomDialog.CustomDialogBuilder(getAppCompatActivity())
                        .withDefaults()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .setPositiveListener((dialog1, which) -> openWirelessSettings(dialog1, which));

                // Each text is set only when its resource resolves to a non-empty string, and the
                // positive button falls back to the platform OK label.
                String title = getStringSafe(R.string.dialog_no_network_title);
                if (!StringUtils.isNullOrEmpty(title)) dialogBuilder.setTitle(title);
                String message = getStringSafe(R.string.dialog_no_network_message);
                if (!StringUtils.isNullOrEmpty(message))
                    dialogBuilder.setMessage(message);
                String positive = getStringSafe(R.string.dialog_go_to_settings_btn);
                if (!StringUtils.isNullOrEmpty(positive))
                    dialogBuilder.setPositiveText(positive);
                else dialogBuilder.setPositiveText(android.R.string.ok);
                dialogBuilder.show();
            }

            // Online with sync paused ends the refresh at once. Online and running goes through a
            // token check before fetching. Offline ends the refresh and offers the network
            // settings dialog.
            @Override
            public void onRefresh() {
                // if we are online
                if (NetworkUtils.isConnected()) {
                    // we are online but sync is paused
                    if (SyncCoordinator.getInstance().isPaused()) {
                        isLoadingFromNetwork = false;
                        stopRefreshing();
                    } else {
                        // check the token and fetch the results
                        TokenManager.getInstance().ensureValidToken(this::onNetworkCheckResult, getFragmentLogTag());
                    }
                } else {
                    // refresh is finished
                    isLoadingFromNetwork = false;
                    stopRefreshing();
                    // Connectivity is checked again, so the dialog appears only if the device is
                    // still offline at this point.
                    if (!NetworkUtils.isConnected()) {
                        showNoNetworkDialog();
                    }
                }
            }
        });

        updateFilterLabel(parcelSearch.getSortType());
        updateGroupByLabel(currentGroupBy);
        updateHeader();
        updateFilterIcon(parcelSearch);
    }
    /**
     * The header container is updated only when the cursor has rows, so an empty cursor keeps the
     * header's previous visibility. The cursor is swapped into the adapter in both cases.
     */
    protected void showCursorData(Cursor cursor) {
        if (CursorUtils.getCount(cursor) > 0 && getView() != null)
            getView().findViewById(R.id.header_container).setVisibility(shouldDisplayHeader ? View.VISIBLE : View.GONE);

        adapter.swapCursor(cursor);
    }

    /**
     * The receiver must already exist, which onStart ensures. Network and reset actions are
     * registered here, and onReceive handles them without the project check.
     */
    private void registerSearchReceiver() {
        if (getContext() == null) return;
        BroadcastUtils.registerReceiver(
                getContext(),
                receiver,
                new String[]{
                        "FEATURE_NOTES_SCREEN",
                        "FEATURE_FORM_SCREEN",
                        "NEW_NOTE_UPLOADED",
                        "NEW_FORM_UPLOADED",
                        "NETWORK_IS_ON",
                        "NETWORK_IS_OFF",
                        "PROJECT_RESET_INITIATED"
                }
        );
    }

    public abstract void fetchNetworkData(String currentProjectId2);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Prefers the activity as the callback. Otherwise it scans the activity's fragments; if
        // several implement HostCallback, the last one in the list wins. A callback set earlier is
        // never replaced.
        super.onActivityCreated(savedInstanceState);
        if (getCallback() == null) {
            if (getAppCompatActivity() instanceof HostCallback) {
                setCallback((HostCallback) getAppCompatActivity());
            } else {
                List<Fragment> fragments = requireActivity().getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    if (fragment instanceof HostCallback)
                        setCallback((HostCallback) fragment);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Routes taps from the filter image button, the group-by button and the advanced search
        // button. Other views are ignored.
        switch (view.getId()) {
            case R.id.ad_filter_imageButton:
                showFilterMenu(view);
                break;
            case R.id.note_list_button1:
                showGroupByMenu(view);
                break;
            case R.id.ad_filter_button:
                showAdvancedSearch();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        if (getArguments() != null && savedInstanceState == null) {
            //noinspection WrongConstant
            launchType = getArguments().getInt("extra_launch_type");
            projectId = getArguments().getString("extra_project_id");
            meetingId = getArguments().getString("extra_meeting_id");
            documentId = getArguments().getString("extra_document_id");
            showDetails = getArguments().getBoolean("SHOULD_DISPLAY_DETAILS_ARGS", false);
            shouldDisplayHeader = getArguments().getBoolean("SHOULD_DISPLAY_HEARDER", false);
        }

        if (getProjectActivity() != null) {
            getProjectActivity().loadReportPermission();
        }

        handler = new Handler(Looper.getMainLooper());
        restoreSearchState();
        ActionProvider actionProvider = PermissionManager.getActionProvider();
        searchEnabled = actionProvider.getProjectAction(FeatureKeys.FeatureKey.POINTS_SEARCH).isAllowed(projectId);
        advancedSearchEnabled = actionProvider.getProjectAction(FeatureKeys.FeatureKey.POINTS_ADVANCED_SEARCH)
                .isAllowed(projectId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the adapter's cursor when the fragment is destroyed.
        adapter.closeCursor();
    }

    @Override
    public void onPause() {
        // Captured before super.onPause, while the layout manager still holds the current scroll
        // position.
        savedPosition = recyclerView.getLayoutManager().onSaveInstanceState();
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Moves focus to the list so the search field does not keep it on return.
        recyclerView.requestFocus();

        if (isDetailsRequested()) {
            resetList();
            setDetailsRequested(false);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter writes its own state into the same bundle, and onViewCreated reads it back
        // with restoreState.
        adapter.saveState(outState);
    }



    @Override
    public void onStart() {
        super.onStart();
        LoaderManager.enableDebugLogging(true);
        if (getView() != null)
            getView().findViewById(R.id.note_list_button1).setOnClickListener(this);
        configureSearchBar();
        restoreParcelSearch();

        if (receiver == null)
        {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = BroadcastUtils.getAction(intent);
                    // List events count only when they carry this fragment's project. For example,
                    // a FEATURE_FORM_SCREEN event with complete=true reaches a FormListFragment as
                    // onNetworkLoadFinished(false) and is ignored by a NoteListFragment.
                    if (BroadcastUtils.isForProject(intent, getProjectId()) && BroadcastUtils.isOneOf(action,
                            new String[]{
                                    "FEATURE_NOTES_SCREEN",
                                    "FEATURE_FORM_SCREEN",
                                    "NEW_NOTE_UPLOADED",
                                    "NEW_FORM_UPLOADED"})) {
                        // only a sync-screen event may report an incomplete sync
                        boolean complete = false;
                        String eventName = null;
                        switch (action) {
                            case "FEATURE_NOTES_SCREEN":
                                syncComplete = intent.getBooleanExtra("complete", false);
                                complete = syncComplete;
                                eventName = "REFRESH_NOTE_LIST_FRAGMENT";
                                break;
                            // Upload events and any unmatched action get the note-list event with
                            // complete still false. They therefore reload the list but leave the
                            // spinner running.
                            case "NEW_NOTE_UPLOADED":
                            default:
                                eventName = "REFRESH_NOTE_LIST_FRAGMENT";
                                break;
                            case "FEATURE_FORM_SCREEN":
                                syncComplete = intent.getBooleanExtra("complete", false);
                                complete = syncComplete;
                                eventName = "REFRESH_FORM_LIST_FRAGMENT";
                                break;
                            case "NEW_FORM_UPLOADED":
                                eventName = "REFRESH_FORM_LIST_FRAGMENT";
                                break;
                        }
                        if (("REFRESH_NOTE_LIST_FRAGMENT".equals(eventName) && (NoteBaseListFragment.this instanceof NoteListFragment))
                                || ("REFRESH_FORM_LIST_FRAGMENT".equals(eventName) && (NoteBaseListFragment.this instanceof FormListFragment))) {
                            onNetworkLoadFinished(!complete);
                        }
                    } else if (action.equalsIgnoreCase("NETWORK_IS_ON")) {
                        // Replaces the pull-to-refresh listener with one that skips the sync-pause
                        // and token checks used by the listener installed in onContentViewCreated.
                        swipeRefresh.setOnRefreshListener(() -> {
                            if (NetworkUtils.isConnected()) {
                                isLoadingFromNetwork = true;
                                fetchNetworkData(SolreFenApplication.getCurrentProjectId());
                            } else {
                                isLoadingFromNetwork = false;
                                stopRefreshing();
                            }
                        });
                        refreshFromNetwork();
                        swipeRefresh.setEnabled(true);
                        onNetworkLoadFinished(false);
                    } else if (action.equalsIgnoreCase("NETWORK_IS_OFF")) {
                        // Pull-to-refresh is turned off while offline, and the list still reloads
                        // from local data.
                        swipeRefresh.setEnabled(false);
                        onNetworkLoadFinished(false);
                    } else if (action.equalsIgnoreCase("PROJECT_RESET_INITIATED")) {
                        // Disables pulling and reloads before the subclass resets the list.
                        swipeRefresh.setEnabled(false);
                        onNetworkLoadFinished(false);
                        resetList();
                    }
                }
            };
        }

        registerSearchReceiver();
        onNetworkLoadFinished(false);
    }

    public abstract void resetList();

    @Override
    public void onStop() {
        super.onStop();
        if (getContext() != null) BroadcastUtils.unregisterReceiver(getContext(), receiver);
    }

    @Override
    public void onViewCreated(@NonNull View v, Bundle savedInstanceState) {
        // onContentViewCreated is called here, after super. When restoring, the saved scroll and
        // adapter state are applied. The project activity is then told the single selection: for
        // the note list only when it is not form-filtered, and always for the form list.
        super.onViewCreated(v, savedInstanceState);
        onContentViewCreated(v);
        if (savedInstanceState != null) {
            recyclerView.getLayoutManager().onRestoreInstanceState(savedPosition);
            adapter.restoreState(savedInstanceState);
            ProjectContentActivity prc = getProjectActivity();
            if (prc != null) {
                if ((this instanceof NoteListFragment) && StringUtils.isNullOrEmpty(formId)) {
                    prc.setSelectedNoteId(adapter.getSingleSelected());
                } else if (this instanceof FormListFragment) {
                    prc.setSelectedFormId(adapter.getSingleSelected());
                }

            }
        }
        swipeRefresh.setColorSchemeResources(R.color.accent_color);

        // Every list except a form-filtered note list starts a network refresh when its view is
        // created.
        if (!(this instanceof NoteListFragment) || formId == null) {
            refreshFromNetwork();
        }
    }

    public NoteBaseListAdapter getAdapter() {
        return adapter;
    }

    public void refreshAdapterItems() {
        adapter.refreshAll();
    }

    /**
     * Implemented by the host activity or by one of its fragments.
     */
    public interface HostCallback {
        void onRefreshRequested();
        void onFilterChanged();
        void setEmptyState(boolean enabled);

        void addObserver(NoteListFragment.SelectionProvider adapter);

        void removeObserver(NoteListFragment.SelectionProvider adapter);

        boolean isItemSelected(String id);

        void setSelectedIds(List<String> ids);

        boolean isEmptyStateShown();

        boolean isItemChecked(String id);
        void setCheckedIds(List<String> ids);
        boolean hasPendingChanges();
    }

    /**
     * Each listener owns its own instance, so removeCallbacks cancels only that listener's pending
     * run. Typing and then pressing search can therefore queue two runs.
     */
    private class SearchRunnable implements Runnable {
        private String query;

        public void setQuery(String query) {
            this.query = query;
        }

        @Override
        public void run() {
            // Uses the flag once and then clears it, so only the run right after a change made in
            // code keeps the keyword.
            if (searchFromInput) {
                parcelSearch.setQuery(query);
            } else parcelSearch.setQueryClearKeyword(query);
            searchFromInput = false;
            applySearch();
        }
    }

    /**
     * Each edit cancels the pending run and schedules a new one. For example, typing "abc" within
     * 200 ms searches once, for "abc".
     */
    protected TextWatcher searchWatcher = new SimpleTextWatcher() {
        final SearchRunnable searchRunnable = new SearchRunnable();

        @Override
        public void afterTextChanged(Editable s) {
            searchRunnable.setQuery(s.toString());
            handler.removeCallbacks(searchRunnable);
            handler.postDelayed(searchRunnable, 200);
        }
    };
    protected TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        final SearchRunnable searchRunnable = new SearchRunnable();

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action triggers a debounced search and hides the keyboard.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                recyclerView.requestFocus();

                searchRunnable.setQuery(v.getText().toString());
                handler.removeCallbacks(searchRunnable);
                handler.postDelayed(searchRunnable, 200);

                // hide the keyboard
                if (getAppCompatActivity() != null) {
                    InputMethodManager imm = (InputMethodManager) getAppCompatActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) imm.hideSoftInputFromWindow(searchEditText.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            // Returns true for every action, so other IME actions are consumed as well.
            return true;
        }
    };

    public void syncSelectedIds() {
        // Sends the selection to the host as checked ids, where notifySelectionChanged sends it as
        // selected ids.
        List<String> selectedIds = getSelectedIds();
        callback.setCheckedIds(selectedIds);
        updateSelectedIds(selectedIds);
    }

    protected abstract void updateSelectedIds(List<String> selectedIds);

    protected ProjectContentActivity getProjectActivity() {
        return getAppCompatActivity() instanceof ProjectContentActivity ? (ProjectContentActivity) getAppCompatActivity() : null;
    }

    private void updateFilterIcon(ParcelableSearch searchParams) {
        // The preference key combines this fragment's projectId with the application's project id
        // or its default, and a missing value reads as true.
        final boolean isCompletedSelected = AppSharedPreferences.getInstance().getBooleanWithDefault("ENTIRE_PROJECT_OF_PROJECT" + projectId + "_OF_USERID_" + SolreFenApplication.getInstance().getProjectIdOrDefault(), true);

        // The button takes the neutral tint only when there is no keyword and the search matches
        // the default for that preference and scope, where scope 1 is passed as true. Anything
        // else takes the active tint.
        if (StringUtils.isNullOrEmpty(searchParams.keyword) && searchParams.matchesSearch(isCompletedSelected, getSearchScope() == 1)) {
            ColorUtils.setViewTint(searchButton, R.color.text_color_secondary);
        } else {
            ColorUtils.setViewTint(searchButton, R.color.search_active_tint);
        }
    }

    /**
     * && binds tighter than ||, so this runs when the search has a keyword or a saved filter
     * exists. A keyword naming an enabled filter keeps the current search. Otherwise the search is
     * rebuilt from storage and its query is put back into the field with searchFromInput set.
     */
    private void restoreParcelSearch() {
        if (parcelSearch != null && !StringUtils.isNullOrEmpty(parcelSearch.keyword)
                || new FilterRepository().getFilter(projectId, getSearchScope()) != null) {
            if (!StringUtils.isNullOrEmpty(parcelSearch.keyword)
                    && new FilterRepository().isFilterEnabled(parcelSearch.keyword)) {
                return;
            }
            // Nulling first makes restoreSearchState rebuild from the stored filter. That call
            // also rewrites the last-shown project preference and the adapter's group mode.
            parcelSearch = null;
            restoreSearchState();

            searchFromInput = true;
            searchEditText.setText(parcelSearch.getQuery());

            updateFilterIcon(parcelSearch);
        }
    }

    public String getProjectId() {
        // Type 0 returns the field as it is, which may be null. Type 1 finds the meeting's project
        // and caches it in projectId, but returns "" without caching when the meeting is missing.
        // Type 2 looks up the document each call until projectId is set.
        switch (launchType) {
            case 0:
                return projectId;
            case 1:
                if (projectId != null) return projectId;
                KtMeeting meeting;
                try {
                    meeting = new MeetingRepository().getMeetingOrThrow(meetingId);
                } catch (EntityException e) {
                    // when the meeting can't be found, return an empty string
                    return "";
                }
                return (projectId = meeting.getProjectId().getId());
            case 2:
                if (projectId != null) return projectId;
                return new DocumentRepository().getProjectIdByDocumentId(documentId);
            default:
                throw new IllegalArgumentException("Illegal Launch type: " + launchType);
        }
    }

    public String getSelectedId() {
        return selectedId;
    }

    @Override
    public boolean isListInteractive() {
        // True until initWithArguments runs.
        return firstLoad;
    }


    protected FragmentManager getHostFragmentManager() {
        // Uses the activity's support fragment manager, not this fragment's child manager.
        return getAppCompatActivity().getSupportFragmentManager();
    }

    public int getTotalItemCount() {
        return totalItemCount;
    }

    protected boolean hasSelection() {
        return getSelectedId() != null;
    }

    public void hideEmptyViews() {
        // The inner text and icon are hidden only when the empty view was bound and the fragment's
        // view exists.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            if(getView() != null) {
                getView().findViewById(R.id.empty_view_text).setVisibility(View.GONE);
                getView().findViewById(R.id.icon_stamp_linear_layout).setVisibility(View.GONE);
            }
        }
    }
}
