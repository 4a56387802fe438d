/*
 * Shows a project's notes in a RecyclerView fed by CursorLoaders, with a note-details panel in a
 * bottom container and per-note comment expansion. buildSelection (or buildFormSelection when a
 * form id is set) turns launchType and the search filters into a SQL fragment with bound args, and
 * onCreateLoader passes it to NoteContentProvider under a loader id equal to the current group-by
 * value. Loader id 8888 is kept apart and loads one note's comments into the adapter.
 * onLoadFinished tells the two apart by id. Picker results come back through onModelChecked, keyed
 * by request code, and run helper, repository or background copy/move work before the list is
 * refreshed.
 */
package com.solrefen.solrefen.features.note.notelist;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.fragments.BaseLayoutFragment;
import app.fragments.FragmentCallbacks;

import app.databinding.FooterPanelBinding;

import notes.NoteSelectionListener;
import notes.NoteListHelper;
import app.notes.query.GroupByType;
import app.notes3.NoteQueryBuilder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.access.ActionProvider;
import app.access.FeaturePermission;
import dialogs.SimpleDialogFragment;
import app.filters.QueryBuilder;
import app.formreport.FormAccess;
import app.intercom.SyncCoordinator;
import tasks.AsyncRunner;
import tasks.AsyncWork;
import tasks.TaskCallback;
import app.ui.attrs.PermissionManager;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.forms.FormHeaderFragment;
import com.solrefen.solrefen.features.note.NoteContentProvider;
import com.solrefen.solrefen.features.note.addnote.AddNoteActivity;
import com.solrefen.solrefen.features.note.details.NoteDetailsFragment;
import com.solrefen.solrefen.features.note.details.NoteDetailsFragmentBuilder;
import com.solrefen.solrefen.features.note.search.FieldSearchModel;
import com.solrefen.solrefen.repository.ktrepositories.LinkedFormItemRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.storages.AuthenticationInfo;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.evernote.android.state.State;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The list adapter reports taps, long presses, checks, comment toggles and link opens back to this
 * fragment, and the form header reports refresh, update and close. Comment expansion is tracked by
 * the pair noteWithCommentsId/noteWithCommentsPosition, which each reset path clears together.
 */
public class NoteListFragment extends NoteBaseListFragment implements NoteListAdapter.NoteListListener,
        FormHeaderFragment.HeaderListener {

    /**
     * Inflated in onCreateView. createContentView, getDetailsContainer, getFooterView,
     * showDetailsFragment and resetList all read it.
     */
    private FooterPanelBinding binding;
    /**
     * Created in initViews and also assigned as the loadingController. It handles select, archive,
     * picker and choice operations.
     */
    protected NoteListHelper listHelper;
    protected NoteRepositoryKt repository;
    protected NoteListAdapter noteListAdapter;
    private NoteDetailsFragment detailsFragment;
    private FormHeaderFragment headerFragment;
    /**
     * Set by onFolderChanged so that request codes 1002 and 1003 in onModelChecked know which
     * single note the status picker was opened for. It is kept in saved state so it survives
     * recreation.
     */
    @State
    String changingStatusNoteId;
    @State
    String noteWithCommentsId;
    /**
     * -1 means no note has its comments expanded. Any other value is the adapter row passed to
     * setComments and to the scroll offset.
     */
    @State
    int noteWithCommentsPosition = -1;
    /**
     * Set by loadCommentsForNote and passed to setComments when loader 8888 finishes. It is true
     * only when the user expanded the comments, not when onLoadFinished reloads them.
     */
    private boolean showCommentsOnLoad = false;
    /**
     * Defaults to true and is overridden in initViews by the SHOULD_DISPLAY_NOTIF_ARGS argument
     * before the adapter is built.
     */
    private boolean shouldDisplayNotif = true;
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_note_list;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The flag and the refresh indicator set here are cleared in onLoadFinished for both
        // loader kinds.
        isLoadingFromLocal = true;
        showRefreshing();
        CursorLoader loader;
        // Loader id 8888 fetches the comments of a single note
        if (id == 8888) {
            // The comments query takes only selectionArgs, with a null selection: the note id, the
            // literal "projectId", then the project id. These are read from the bundle built in
            // loadCommentsForNote.
            String[] selectionArgs = new String[3];
            selectionArgs[0] = args.getString("note_id");
            selectionArgs[1] = "projectId";
            selectionArgs[2] = args.getString("project_id");
            loader = new CursorLoader(getContext(),
                    NoteContentProvider.UNREAD_COMMENT_URI,
                    null,
                    null,
                    selectionArgs,
                    null);
        } else {
            String[] selectionArgs = new String[4];
            selectionArgs[0] = projectId;
            selectionArgs[1] = meetingId;
            selectionArgs[2] = getDocumentId();
            QueryBuilder selection = buildSelection();
            if (launchType == 0
                    || launchType == 1
                    || launchType == 2) {
                // Both the literal key and the project id are appended after the args that
                // buildSelection already bound, so they follow that query's placeholders in order.
                selection.addArg("projectId");
                selection.addArg(getProjectId());
            }

            String where = selection.getQuery();
            String[] args2 = selection.getArgs();
            // The loader id is the group-by value (see loadList), so each grouping maps to its own
            // provider URI.
            Uri uri = NoteContentProvider.uriForGroup(id);
            // An id with no matching URI falls back to modification-date grouping. The fallback is
            // also saved to preferences, so later loads start from a grouping that resolves.
            if (uri == null) {
                currentGroupBy = GroupByType.LOADER_GROUP_BY_MODIFICATION_DATE.getValue();
                AppSharedPreferences.getInstance().putInt("NOTELIST_GROUP_BY_ID", GroupByType.LOADER_GROUP_BY_MODIFICATION_DATE.getValue());
                loader = new CursorLoader(getContext(),
                        NoteContentProvider.MODIFICATION_DATE_URI,
                        selectionArgs,
                        where,
                        args2,
                        null);
            } else {
                loader = new CursorLoader(getContext(),
                        uri,
                        selectionArgs,
                        where,
                        args2,
                        null);
            }
        }

        return loader;
    }

    public NoteListAdapter getNoteListAdapter() {
        return noteListAdapter;
    }

    @Override
    public void onNoteTapped(String entityId) {
        // The dialog needs a Context, so a detached fragment shows nothing.
        if (getContext() == null) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setMessage(getStringSafe(R.string.note_delete_message))
                .setTitle(getStringSafe(R.string.note_delete_title))
                .setPositiveButton(getStringSafe(R.string.dialog_ok),
                        (dialog, which) -> deleteNote(entityId, dialog, which))
                .setNegativeButton(getStringSafe(R.string.dialog_cancel), null)
                .create()
                .show();
    }

    /**
     * The dialog and button arguments are unused. The removed note's id is handed to
     * callback.setSelectedIds before the list reloads.
     */
    private void deleteNote(String entityId, DialogInterface dialog, int which) {
        listHelper.removeNote(entityId);
        callback.setSelectedIds(Collections.singletonList(entityId));
        refreshList();
    }

    @Override
    public void onNoteClicked(int position, String noteId) {
        // A plain click collapses any expanded comments. The read mark is saved through the
        // repository, whose listener refreshes the list, while the row is redrawn at once.
        noteWithCommentsPosition = -1;
        noteWithCommentsId = null;
        repository.markNoteAsReadWithListener(noteId, this::refreshList, projectId);
        adapter.notifyItemChanged(position);
    }

    @Override
    protected void initViews() {
        // listHelper gets refreshListener and serves as the loading controller too.
        loadingController = listHelper = new NoteListHelper(refreshListener);
        repository = new NoteRepositoryKt();
        // The arguments must be read before the adapter is built, since the adapter takes the
        // final shouldDisplayNotif value.
        if(getArguments()!=null){
            formId = getArguments().getString("extra_form_id");
            formItemId = getArguments().getString("extra_form_item_id");
            shouldDisplayNotif = getArguments().getBoolean("SHOULD_DISPLAY_NOTIF_ARGS", true);
        }
        adapter = noteListAdapter = new NoteListAdapter(getContext(), this, this, shouldDisplayNotif,launchType);
    }

    @Override
    public void onHeaderRefresh() {
        clearDetails();
    }

    @Override
    public void setupAdapter() {
        // In form mode with the header shown, empty views are hidden and no selection listener is
        // attached.
        if (formId != null && shouldDisplayHeader) {
            hideEmptyViews();
            return;
        }

        NoteSelectionListener selectionListener = new NoteSelectionListener();
        // If attaching the selection listener fails, the error is only logged. The list still
        // shows, but without that listener.
        try {
            selectionListener.attachTo(recyclerView);
            noteListAdapter.setSelectionListener(selectionListener);
        } catch (Exception e) {
            ApiLogger.errorThrowable(getFragmentLogTag(),e);
        }
    }

    public void setFormId(String formId) {
        this.formId = formId;
        // Changing the form also switches getNoteListMode between 1 and 2, so the list is reloaded
        // from local data with the new selection.
        refreshListFromLocal();
    }

    @Override
    public void onHeaderUpdated() {
        clearDetails();
    }

    @Override
    public boolean isNoteInMeeting(String noteId, String meetingId) {
        // A fresh repository is created for each check instead of using the repository field.
        return new NoteRepositoryKt().isNoteInMeeting(noteId, meetingId);
    }

    @Override
    public void onNoteSelected(String noteId) {
        dismissDetails();
    }

    @Override
    public View createContentView() {
        return binding.getRoot();
    }

    @Override
    public void onNoteLongPressed(int position, String noteId) {
        // Long press toggles the row in the adapter's multi-selection and does not open details.
        adapter.toggleNoteSelection(position, noteId);
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor data) {
        isLoadingFromLocal = false;
        stopRefreshing();
        // Any loader other than 8888 is the note list for the current grouping.
        if (loader.getId() != 8888) {
            // The group mode is set before the cursor is shown, so rows are laid out for the
            // grouping this load used. That grouping may have just been changed by the fallback in
            // onCreateLoader.
            noteListAdapter.setGroupMode(currentGroupBy);
            showCursorData(data);
            // For an empty result the bottom panel replaces the list. Otherwise the list is shown
            // and the panel hidden.
            if (data.getCount() == 0) {
                bottomPanel.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                bottomPanel.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            // After a list reload, an expanded note's comments are fetched again with showComments
            // false. Otherwise any leftover comments are dropped from the adapter.
            if (noteWithCommentsPosition != -1) {
                loadCommentsForNote(noteWithCommentsId, false);
            } else {
                noteListAdapter.clearComments();
            }
            if (callback.hasPendingChanges()) {
                // The provider calls buildSelection each time it is asked, so observers see the
                // filters in force at that moment, not those of this load.
                callback.addObserver(new SelectionProvider() {
                    @Override
                    public QueryBuilder getSelection() {
                        return buildSelection();
                    }
                });
            }
            if (getProjectActivity() != null) {
                // An app link of type "Note" is consumed once. Its id is then looked up among the
                // loaded rows.
                if (getProjectActivity().consumeAppLinkType("Note")) {
                    String selectedNoteId = getProjectActivity().readAppLinkId();
                    int currentIndex = noteListAdapter.findNotePosition(selectedNoteId);
                    // A found note is scrolled to and marked as the adapter's single selection. A
                    // negative index means it is not in this list, and the "item unavailable"
                    // dialog is shown instead.
                    if (currentIndex >= 0) {
                        layoutManager.scrollToPosition(currentIndex);
                        noteListAdapter.singleSelectedIndex = currentIndex;
                        noteListAdapter.singleSelected = selectedNoteId;
                    } else {
                        SimpleDialogFragment.newInstance(getString(R.string.item_unavailable_title), getString(R.string.item_unavailable_message),
                                getString(R.string.dialog_ok),
                                "")
                                .show(getHostFragmentManager(), "");
                    }
                }
            }


        } else {
            // Comments are attached under the stored row. The scroll offset is the comment count,
            // so the row is positioned with that offset.
            noteListAdapter.setComments(noteWithCommentsPosition, noteWithCommentsId, data, showCommentsOnLoad);
            layoutManager.scrollToPositionWithOffset(noteWithCommentsPosition, noteListAdapter.getCommentCount());
        }
        // Set at the end of both branches. loadList and onNoteChecked reset it.
        firstLoad = true;
    }

    public void refreshDetails() {
        if (detailsFragment != null) {
            detailsFragment.refreshFormHeader();
        }
    }

    /**
     * This override does nothing.
     */
    @Override
    public void onFormAction(boolean showHeaderCheckbox, FormAccess formAccess) {

    }

    @Override
    protected void onFilterChanged() {
        // A filter change can move rows, so the stored comment row is no longer valid.
        resetCommentState();
    }

    @Override
    public void onCommentAction(int position, String noteId, boolean expand, String comment) {
        // Expanding records which note and row own the comments, then loads them and shows them
        // when they arrive. Collapsing only clears the record. The adapter's comments are removed
        // on the next list load, when onLoadFinished calls clearComments.
        if (expand) {
            noteWithCommentsPosition = position;
            noteWithCommentsId = noteId;
            loadCommentsForNote(noteId, true);
        } else {
            noteWithCommentsPosition = -1;
            noteWithCommentsId = null;
        }
    }

    /**
     * Runs on header refresh and update. It hides the details header and reloads the note shown in
     * details, if a details fragment exists.
     */
    private void clearDetails() {
        if (detailsFragment != null) {
            detailsFragment.hideFormHeader();
            detailsFragment.refreshNoteFragment();
        }
    }

    protected void showDetailsFragment(BaseLayoutFragment fragment) {
        FragmentTransaction transaction = getHostFragmentManager().beginTransaction();
        // Any fragment already in bottomContainer is replaced.
        transaction.replace(R.id.bottomContainer, fragment);
        transaction.commit();
        // Pending transactions are run at once, so the new fragment is attached before the
        // container and panel are made visible.
        getHostFragmentManager().executePendingTransactions();
        if(binding.bottomContainer != null) {
            binding.bottomContainer.setVisibility(View.VISIBLE);
        }
        if(detailsPanel != null) {
            detailsPanel.setVisibility(View.VISIBLE);
        }
        // The host activity's note menu button is shown only when a project activity is present.
        if(getProjectActivity() != null)
        getProjectActivity().showNoteMenuButton();

    }

    /**
     * Unlike clearDetails, this only hides the form header and does not refresh the note.
     */
    private void dismissDetails() {
        if (detailsFragment != null) {
            detailsFragment.hideFormHeader();
        }
    }

    /**
     * Builds the base arguments, then adds the form id, the form item id, the notification flag
     * and the form-header flag. The first three keys match those read in initViews.
     */
    public void populateArguments(int launchType, String projectId, String meetingId, String documentId, String formId, boolean  shouldDisplayNotif, boolean shouldDisplayFormHeader, boolean shouldDisplaySearch, String formItemId) {
        Bundle bundle = super.createArguments(launchType, projectId, meetingId, documentId, shouldDisplaySearch);
        bundle.putString("extra_form_id", formId);
        bundle.putString("extra_form_item_id", formItemId);
        bundle.putBoolean("SHOULD_DISPLAY_NOTIF_ARGS", shouldDisplayNotif);
        bundle.putBoolean("SHOULD_DISPLAY_DETAILS_ARGS", shouldDisplayFormHeader);
    }

    /**
     * Unlike the plain field resets elsewhere, this also removes the comments already shown in the
     * adapter.
     */
    private void resetCommentState() {
        noteWithCommentsPosition = -1;
        noteWithCommentsId = null;
        noteListAdapter.clearComments();
    }

    private void loadCommentsForNote(String noteId, boolean showComments) {
        Bundle bundle = new Bundle();
        bundle.putString("note_id", noteId);
        bundle.putString("project_id", getProjectId());
        // restartLoader, not initLoader, so a new note id in the bundle replaces the previous
        // comments loader 8888.
        LoaderManager.getInstance(this).restartLoader(8888, bundle, this);
        showCommentsOnLoad = showComments;
    }

    @Override
    public void fetchFromNetwork() {
        // The first call runs a full notes and reports refresh and sets refreshPending. Later
        // calls, while it stays true, run only the light notes refresh.
        if (!refreshPending) {
            SyncCoordinator.getInstance().refreshNotesFullAndReports(SolreFenApplication.getCurrentProjectId());
            refreshPending = true;
        } else {
            SyncCoordinator.getInstance().refreshNotesLight(SolreFenApplication.getCurrentProjectId());
        }
    }

    @Override
    public void onHeaderClosed() {
        dismissDetails();
    }

    @Override
    public void onNoteSelectionToggled(String noteId) {
        moveListNoteBaseId = noteId;
        showChoicePicker(22231);
    }

    @Override
    public void loadList(boolean restart) {
        // firstLoad is cleared first, and onLoadFinished sets it again when the new data arrives.
        firstLoad = false;
        if (restart) {
            // When grouping by status, a restart clears the comment state, since rows are
            // regrouped and the stored position would be stale.
            if (currentGroupBy == GroupByType.LOADER_GROUP_BY_STATUS.getValue()) {
                noteWithCommentsPosition = -1;
                noteWithCommentsId = null;
            }

            if (noteListAdapter != null) {
                noteListAdapter.reset();
            }
        }
        // When the fragment has no host, the adapter may already be reset, but no loader is
        // started.
        if (getHost() == null) {
            return;
        }
        try {
            // The loader id is the current group-by value, which onCreateLoader maps to a content
            // URI.
            LoaderManager.getInstance(this).restartLoader(currentGroupBy, null, this);
        } catch (Exception e) {
            // Loader errors are reported rather than thrown, so the list simply stays as it was.
            ApiLogger.errorThrowableReport(getFragmentLogTag(),e,true);
        }
    }

    @Override
    protected void onGroupByChanged(int groupBy) {
        if (groupBy != currentGroupBy) {
            noteWithCommentsPosition = -1;
            noteWithCommentsId = null;
            LoaderManager.getInstance(this).destroyLoader(groupBy);
            LoaderManager.getInstance(this).initLoader(currentGroupBy, null, this);
        }
    }

    @Override
    public void onModelChecked(int requestCode, ChoiceModel model) {
        // Codes 1001 and 1004 act on the adapter's multi-selection and then refresh the note
        // action menu. 1002 and 1003 act only on changingStatusNoteId. 1001 and 1002 apply the
        // chosen entity, 1003 and 1004 revert it. Any code not listed is ignored.
        if (requestCode == 1001) {
            Set<String> selectedIds = new HashSet<>(adapter.getSelectedNoteIds());
            listHelper.applyChoice(selectedIds, model.getEntityId());
            if (getProjectActivity() != null) {
                getProjectActivity().updateNoteActionMenu();
            }
        } else if (requestCode == 1002) {
            Set<String> selectedIds = new HashSet<>(1);
            selectedIds.add(changingStatusNoteId);
            listHelper.applyChoice(selectedIds, model.getEntityId());
        } else if (requestCode == 1003) {
            Set<String> selectedIds = new HashSet<>(1);
            selectedIds.add(changingStatusNoteId);
            listHelper.revertChoice(selectedIds, model.getEntityId());
        } else if (requestCode == 1004) {
            Set<String> selectedIds = new HashSet<>(adapter.getSelectedNoteIds());
            listHelper.revertChoice(selectedIds, model.getEntityId());
            if (getProjectActivity() != null) {
                getProjectActivity().updateNoteActionMenu();
            }
        } else if (requestCode == 2203 || requestCode == 22221 || requestCode == 22231) {
            // 22231 acts on the single note picked from its row, the others on the current selection
            List<String> selectedIds = new ArrayList<>(adapter.getSelectedNoteIds().size());
            if (requestCode == 22231) {
                selectedIds.add(moveListNoteBaseId);
            } else {
                selectedIds.addAll(adapter.getSelectedNoteIds());
            }
            AsyncWork moveNotesSync;
            // 2203 copies the notes to the chosen target through buildNoteResults, while 22221 and
            // 22231 move them through updateMeetingForNotes.
            if (requestCode == 2203) {
                moveNotesSync = () -> copyNotes(selectedIds, model);
            } else {
                moveNotesSync = () -> moveNotes(selectedIds, model);
            }
            AsyncRunner.execute(getContext(), moveNotesSync, new TaskCallback<Void>() {
                @Override
                public void onError(Context context, Exception exception) {
                    // The list is reloaded from local data whether the work fails or succeeds.
                    refreshListFromLocal();
                }

                @Override
                public void onSuccess(Context context, Void item) {
                    if (requestCode == 22231) {
                        // After a single-note move, that note is made the callback's selection
                        // before the reload.
                        callback.setSelectedIds(Collections.singletonList(moveListNoteBaseId));
                    }
                    refreshListFromLocal();
                }
            });
            // The host is told to close as soon as the work is scheduled, without waiting for the
            // result.
            if (getAppCompatActivity() != null && getAppCompatActivity() instanceof FragmentCallbacks) {
                ((FragmentCallbacks)getAppCompatActivity()).onClosed();
            }

        }
    }

    /**
     * The Void return lets the method body serve as an AsyncWork lambda. Exceptions from the
     * repository are thrown on to the caller.
     */
    private Void copyNotes(List<String> entityIds, ChoiceModel model) throws Exception {
        repository.buildNoteResults(entityIds, model.getEntityId());
        return null;
    }

    private Void moveNotes(List<String> entityIds, ChoiceModel model) throws Exception {
        repository.updateMeetingForNotes(entityIds, model.getEntityId());
        return null;
    }

    @Override
    public void onPickerDismissed(int requestCode) {
        listHelper.dismissPicker();
    }

    @Override
    public void resetList() {
        // Nothing happens unless the fragment is running and a note is open in details.
        if (isRunning() && getSelectedId() != null) {
            // The details fragment is removed, the container is hidden, and the selected id and
            // search query are cleared.
            Fragment fragment = getHostFragmentManager().findFragmentById(R.id.bottomContainer);
            if (fragment != null) {
                FragmentTransaction ft = getHostFragmentManager().beginTransaction();
                ft.remove(fragment);
                ft.commit();

            }
            binding.bottomContainer.setVisibility(View.GONE);
            selectedId = null;
            setSearchQuery(null);
            if (getProjectActivity() != null) {
                getProjectActivity().hideNoteMenuButton();
            }
        }

    }

    @Override
    public void onLinkOpened(String url) {
        openExternalLink(url);
    }

    @Override
    protected void updateSelectionUi(List<String> selectedIds) {
        // The launchType is passed along, so the helper can treat the selection differently per
        // launch type.
        listHelper.updateSelection(selectedIds, launchType);
    }

    @Override
    protected void applySearchToAdapter() {
        // A new search changes which rows exist, so the expanded comment state is dropped.
        resetCommentState();
    }

    @Override
    public void onNoteRowClicked(int position, String noteId, int flags, boolean checked) {
        // Checking selects the note in the helper and sets it as the callback's single selection.
        // Unchecking deselects only this note and reports it through setCheckedIds instead. Both
        // paths then refresh.
        if (checked) {
            listHelper.selectNote(noteId, launchType);
            callback.setSelectedIds(Collections.singletonList(noteId));
        } else {
            Set<String> tmp = new HashSet<>();
            tmp.add(noteId);
            listHelper.deselectNotes(tmp);
            callback.setCheckedIds(Collections.singletonList(noteId));
        }
        refreshList();
    }

    @Override
    public void onEditRequested() {
    }

    @Override
    public void fetchNetworkData(String projectId) {
        // A light refresh runs only after a sync has completed. The flag is then cleared, so later
        // calls do nothing until syncComplete is true again.
        if (syncComplete) {
            SyncCoordinator.getInstance().refreshNotesLight(projectId);
        }
        syncComplete = false;
    }

    @Override
    public Fragment getDetailFragment() {
        // The cached fragment is returned when there is one. Otherwise the host manager is scanned
        // for the first NoteDetailsFragment, which is cached. The result is null if none is found.
        if (detailsFragment != null) {
            return detailsFragment;
        }
        if (getHostFragmentManager() == null) {
            return null;
        }
        if (getHostFragmentManager().getFragments() == null) {
            return null;
        }
        for (Fragment fragment : getHostFragmentManager().getFragments()) {
            if (fragment instanceof NoteDetailsFragment) {
                detailsFragment = (NoteDetailsFragment) fragment;
                break;
            }
        }
        return detailsFragment;
    }

    @Override
    public View getDetailsContainer() {
        return binding.bottomContainer;
    }

    @Override
    public View getFooterView() {
        return binding.footerDivider;
    }

    /**
     * Archives the checked notes in the background; the list reloads when it is done.
     */
    public void closeSelected() {
        listHelper.archiveNotes(getSelectedIds(), launchType);
    }

    public void reopenSelected() {
        // Restores the checked notes through the helper. Unlike closeSelected, it passes no
        // launchType.
        listHelper.unarchiveNotes(getSelectedIds());
    }

    public void setHeaderFragment(FormHeaderFragment headerFragment) {
        this.headerFragment = headerFragment;
    }

    @Override
    protected void updateSelectedIds(List<String> selectedIds) {
        listHelper.applySelectedIds(selectedIds);
    }

    @Override
    public boolean showDetailsFor(String id) {
        // Returns false without any change when the fragment is not running or the id is null or
        // empty.
        if (!isRunning() || StringUtils.isNullOrEmpty(id)) {
            return false;
        }
        // The old details fragment is refreshed before a new one always replaces it, even when the
        // id is the same.
        if (detailsFragment != null) {
            detailsFragment.refreshDetail();
        }
        this.selectedId = id;
        showDetailsFragment(detailsFragment = new NoteDetailsFragmentBuilder(launchType, id, projectId, false)
                .build());

        return true;
    }

    @Override
    public boolean canOpenNote(String noteId, String concernedMeetingId) {
        // The meeting id is not used. Opening depends only on showDetailsFor.
        return showDetailsFor(noteId);
    }

    @Override
    public void onNoteCreated() {
    }

    @Override
    public void onCloseRequested() {
        dismissDetails();
    }

    @Override
    protected int getEmptyIconRes() {
        // Any non-null formId picks the form icon, including an empty one.
        if (formId != null) {
            return R.drawable.ic_empty_form_notes;
        } else {
            return R.drawable.ic_empty_notes;
        }
    }

    @Override
    protected int getEmptyTextRes() {
        // A form's empty text comes first. After that, launchType 2 uses the plan text and every
        // other type the project text.
        if (formId != null) {
            return R.string.note_list_empty_form;
        } else if (launchType == 2) {
            return R.string.note_list_empty_plan;
        } else {
            return R.string.note_list_empty_project;
        }
    }
    @Override
    public int getNoteListMode() {
        // A null or empty formId gives mode 1 and the normal selection. Anything else gives mode
        // 2, for which buildSelection returns buildFormSelection.
        return StringUtils.isNullOrEmpty(formId) ? 1 : 2;
    }

    @Override
    public String getFragmentLogTag() {
        return "NoteListFragment";
    }

    @Override
    protected String formatItemCount(int count) {
        // Only a count of 1 uses the single-item text. Any other count uses the plural text.
        return getString(count != 1 ? R.string.note_count_many : R.string.note_count_one, count);
    }

    @Override
    public void onNoteChecked(int position, String noteId) {
        // Checking a note collapses comments. firstLoad ends up as whether the callback now has
        // this note selected.
        noteWithCommentsPosition = -1;
        noteWithCommentsId = null;
        firstLoad = false;
        firstLoad = callback.isItemSelected(noteId);

    }

    @Override
    protected int getSearchScope() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated before super.onCreateView, so the binding-backed view getters
        // already have it.
        binding = FooterPanelBinding.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onFolderChanged(String noteId, boolean longSelect) {
        // The id is stored before the picker opens. The picker's result comes back as code 1002 or
        // 1003 and is applied to this note.
        changingStatusNoteId = noteId;
        listHelper.showStatusPicker(getChildFragmentManager(), noteId, longSelect);
    }

    @Override
    public void onNoteActionRequested(String entityId, String meetingId) {
        Intent intent = new Intent(getContext(), AddNoteActivity.class);
        // AddNoteActivity is opened in duplicate mode for the given note, with the project,
        // meeting and launchType of this list.
        intent.putExtra("duplicate_note", entityId);
        intent.putExtra("projectId", projectId);
        intent.putExtra("meetingId", meetingId);
        intent.putExtra("launchType", launchType);
        startActivity(intent);
    }

    protected QueryBuilder buildSelection() {
        // The form mode uses its own query and skips every parcelSearch filter below.
        if (getNoteListMode() == 2)
        {
            return buildFormSelection();
        }
        QueryBuilder builder = new QueryBuilder();
        if (!CollectionUtils.isNullOrEmpty(parcelSearch.getFieldSearches())) {
            // Each field search adds its own JOIN alias CFI0, CFI1, and so on, so several searches
            // can match at once. For example, one search with values v1 and v2 gives
            // "CFI0.customFieldId = ? AND CFI0.value IN ( ? , ? )" with args fieldId, v1, v2.
            for (int index = 0; index < parcelSearch.getFieldSearches().size(); index++) {
                builder.appendWord("JOIN CustomFieldItem");
                builder.appendWord("AS CFI" + index);
                builder.appendWord("ON CFI" + index + ".noteBaseId = Note.entityId AND");
                FieldSearchModel search = parcelSearch.getFieldSearches().get(index);
                builder.appendWord("CFI" + index + ".customFieldId = ? AND CFI" + index + ".value IN (").addArg(search.getCustomFieldId());
                for (int i = 0; i < search.getSelectedValues().size(); i++) {
                    builder.appendWord("?").addArg(search.getSelectedValues().get(i));
                    // A comma is added after every value but the last, so the IN list stays valid
                    // SQL.
                    if (i < search.getSelectedValues().size() - 1) {
                        builder.appendWord(", ");
                    }
                }
                builder.appendWord(")");
            }
        }
        // The joins are added before WHERE because the SQL needs them there. The rooms filter
        // keeps notes with a non-deleted NoteInCharge row whose tag is in the list.
        if (!CollectionUtils.isNullOrEmpty(parcelSearch.getRooms())) {
            builder.appendWord("JOIN NoteInCharge ON NoteInCharge.noteId = Note.entityId AND NoteInCharge.isDeleted = 0 AND NoteInCharge.tag IN (");
            for (int i = 0; i < parcelSearch.getRooms().size(); i++) {
                builder.appendWord("?").addArg(parcelSearch.getRooms().get(i));
                if (i < parcelSearch.getRooms().size() - 1) {
                    builder.appendWord(", ");
                }
            }
            builder.appendWord(")");
        }
        builder.appendWord("WHERE Note.isDeleted = 0");
        // Sort type 2 shows archived and active notes alike. 0 shows only isArchived = 0, and any
        // other value only isArchived = 1.
        if (parcelSearch.getSortType() != 2) {
            builder.appendWord("AND Note.isArchived = " + (parcelSearch.getSortType() == 0 ? "0" : "1"));
        }
        AuthenticationInfo sessionInfo = SolreFenApplication.getInstance().getSessionInfo();
        String userId = null;
        // Without a session the user id stays null and is passed to the per-launchType queries as
        // null.
        if (sessionInfo != null) {
            userId = sessionInfo.getUserId();
        }

        ActionProvider actionProvider = PermissionManager.getActionProvider();
        // 0 uses the project-wide note query. 1 uses the meeting filter, limited to notes in
        // charge when the permission says so. 2 first limits to notes linked to the document,
        // directly or by report request, then adds one of those two filters depending on whether
        // meetingId is empty. Any other value throws.
        switch (launchType) {
            case 0: {
                builder.appendQuery(NoteContentProvider.queryNotes(userId, getProjectId()));
                break;
            }
            case 1: {
                boolean isOnlyInCharge = actionProvider.checkFeaturePermission(FeaturePermission.VIEW_POINTS_ONLY_IN_CHARGE, meetingId);
                builder.appendQuery(NoteQueryBuilder.noteFilter(NoteContentProvider.entityName(), meetingId, userId, getProjectId(), isOnlyInCharge));
                break;
            }
            case 2: {
                // The document id is bound twice, once for each side of the UNION.
                builder.appendWord("AND Note.entityId IN (SELECT NoteDocument.noteId FROM NoteDocument WHERE NoteDocument.isDeleted = 0 AND NoteDocument.documentId = ? UNION SELECT ReportRequestNote.noteId FROM ReportRequestNote WHERE ReportRequestNote.documentId = ?)").addArg(getDocumentId()).addArg(getDocumentId());
                if (TextUtils.isEmpty(meetingId)) {
                    builder.appendQuery(NoteContentProvider.queryNotes(userId, getProjectId()));
                } else {
                    boolean isOnlyInCharge = actionProvider.checkFeaturePermission(FeaturePermission.VIEW_POINTS_ONLY_IN_CHARGE, meetingId);
                    builder.appendQuery(NoteQueryBuilder.noteFilter(NoteContentProvider.entityName(), meetingId, userId, getProjectId(), isOnlyInCharge));
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown launchType");
        }

        if (parcelSearch != null) {
            String query = parcelSearch.getQuery();
            if (!StringUtils.isNullOrEmpty(query)) {
                // The free-text search matches any of nine columns or subqueries, and each ? gets
                // its own LIKE argument built from the same query.
                builder.appendWord("AND (")
                        .appendWord("Meeting.title LIKE ?").addLike(query).appendWord("OR Note.subject LIKE ?").addLike(query)
                        .appendWord("OR NoteProjectStatus.name LIKE ?").addLike(query)
                        .appendWord("OR Note.issueTypeId IN (SELECT IssueType.entityId FROM IssueType WHERE IssueType.isDeleted = 0 AND IssueType.description LIKE ? )").addLike(query)
                        .appendWord("OR SubCell.description LIKE ?").addLike(query)
                        .appendWord("OR (SELECT COUNT(*) FROM NoteComment WHERE NoteComment.noteId = Note.entityId AND NoteComment.isDeleted = 0 AND NoteComment.comment LIKE ? ) > 0").addLike(query)
                        .appendWord("OR ContactDetails.displayName LIKE ?").addLike(query)
                        .appendWord("OR inCharge LIKE ?").addLike(query)
                        .appendWord("OR noteNumber LIKE ?").addLike(query)
                        .appendWord(") ");
            }

            if (!parcelSearch.getTitle().isEmpty()) {
                // The title must match within the subject. COLLATE NOCASE makes it ignore case.
                builder.appendWord("AND Note.subject LIKE ?").addLike(parcelSearch.getTitle()).appendWord("COLLATE NOCASE");
            }
            if (!parcelSearch.getLabels().isEmpty()) {
                builder.appendWord("AND Note.statusId IN (");
                for (int i = 0; i < parcelSearch.getLabels().size(); i++) {
                    builder.appendWord("?").addArg(parcelSearch.getLabels().get(i));
                    if (i < parcelSearch.getLabels().size() - 1) {
                        builder.appendWord(", ");
                    }
                }
                builder.appendWord(")");
            }
            // The preference key joins projectId with getProjectIdOrDefault and defaults to true.
            // Only when it is true does the status list below limit Note.meetingId.
            final boolean showEntireProjectNote = AppSharedPreferences.getInstance().getBooleanWithDefault("ENTIRE_PROJECT_OF_PROJECT" + projectId + "_OF_USERID_" + SolreFenApplication.getInstance().getProjectIdOrDefault(), true);

            if (!parcelSearch.getStatuses().isEmpty() && showEntireProjectNote) {
                builder.appendWord("AND Note.meetingId IN (");
                for (int i = 0; i < parcelSearch.getStatuses().size(); i++) {
                    builder.appendWord("?").addArg(parcelSearch.getStatuses().get(i));
                    if (i < parcelSearch.getStatuses().size() - 1) {
                        builder.appendWord(", ");
                    }
                }
                builder.appendWord(")");
            }

            if (!parcelSearch.getCategories().isEmpty()) {
                builder.appendWord("AND Note.issueTypeId IN (");
                for (int i = 0; i < parcelSearch.getCategories().size(); i++) {
                    builder.appendWord("?").addArg(parcelSearch.getCategories().get(i));
                    if (i < parcelSearch.getCategories().size() - 1) {
                        builder.appendWord(", ");
                    }
                }
                builder.appendWord(")");
            }

            if (!parcelSearch.getMeetings().isEmpty()) {
                builder.appendWord("AND Note.cellId IN (");
                for (int i = 0; i < parcelSearch.getMeetings().size(); i++) {
                    builder.appendWord("?").addArg(parcelSearch.getMeetings().get(i));
                    if (i < parcelSearch.getMeetings().size() - 1) {
                        builder.appendWord(", ");
                    }
                }
                builder.appendWord(")");
            }

            // The author filter keeps notes with at least one comment whose text matches. Unlike
            // the free-text comment check, it does not exclude deleted comments.
            if (!parcelSearch.getAuthor().isEmpty()) {
                builder.appendWord("AND (SELECT COUNT(*) FROM NoteComment WHERE NoteComment.noteId = Note.entityId AND NoteComment.comment LIKE ? ) > 0").addLike(parcelSearch.getAuthor());
            }

            if (!parcelSearch.getUsers().isEmpty()) {
                builder.appendWord("AND Note.fromId IN (");
                for (int i = 0; i < parcelSearch.getUsers().size(); i++) {
                    builder.appendWord("?").addArg(parcelSearch.getUsers().get(i));
                    if (i < parcelSearch.getUsers().size() - 1) {
                        builder.appendWord(", ");
                    }
                }
                builder.appendWord(")");
            }
            // the upper bound covers the whole last day
            if (parcelSearch.getModifiedFrom() != 0 && parcelSearch.getModifiedTo() != 0) {
                // Both bounds must be non-zero, or no date filter is added. 24 * 3600000 - 1 adds
                // 86,399,999 ms, so a "to" value of a day's midnight T becomes T + 86,399,999, the
                // last millisecond of that day.
                builder.appendWord("AND Note.date BETWEEN").appendNumber(parcelSearch.getModifiedFrom()).appendWord("AND").appendNumber(parcelSearch.getModifiedTo() + 24 * 3600000 - 1);
            }
            if (parcelSearch.getDueFrom() != 0 && parcelSearch.getDueTo() != 0) {
                builder.appendWord("AND Note.dueDate BETWEEN").appendNumber(parcelSearch.getDueFrom()).appendWord("AND").appendNumber(parcelSearch.getDueTo() + 24 * 3600000 - 1);
            }
        }
        if(formItemId != null){
            // Notes already linked to this form item are left out. For ids a and b the clause is
            // NOT IN ('a','b'), and with no linked ids nothing is added.
            List<String> hideNoteIds = new LinkedFormItemRepository().getNoteIdsByFormItem(formItemId);
            if(hideNoteIds.size() > 0){
                builder.appendWord("AND Note.entityId NOT IN ('" + TextUtils.join("','", hideNoteIds) + "')");
            }
        }

        return builder;
    }

    protected QueryBuilder buildFormSelection() {
        QueryBuilder builder = new QueryBuilder();
        // Only notes linked to the form as LinkedFormItem children of formId, with neither side
        // deleted, are kept. The same launchType rules as buildSelection then apply.
        builder.appendWord("INNER JOIN LinkedFormItem ON LinkedFormItem.noteBaseId = Note.entityId");
        builder.appendWord("WHERE Note.isDeleted = 0");
        builder.appendWord("AND LinkedFormItem.isDeleted = 0");
        builder.appendWord("AND LinkedFormItem.parentNoteId = ?").addArg(formId);

        AuthenticationInfo sessionInfo = SolreFenApplication.getInstance().getSessionInfo();
        String userId = null;
        if (sessionInfo != null) {
            userId = sessionInfo.getUserId();
        }

        ActionProvider actionProvider = PermissionManager.getActionProvider();
        switch (launchType) {
            case 0: {
                builder.appendQuery(NoteContentProvider.queryNotes(userId, getProjectId()));
                break;
            }
            case 1: {
                boolean isOnlyInCharge = actionProvider.checkFeaturePermission(FeaturePermission.VIEW_POINTS_ONLY_IN_CHARGE, meetingId);
                builder.appendQuery(NoteQueryBuilder.noteFilter(NoteContentProvider.entityName(), meetingId, userId, getProjectId(), isOnlyInCharge));
                break;
            }
            case 2: {
                builder.appendWord("AND Note.entityId IN (SELECT NoteDocument.noteId FROM NoteDocument WHERE NoteDocument.isDeleted = 0 AND NoteDocument.documentId = ? UNION SELECT ReportRequestNote.noteId FROM ReportRequestNote WHERE ReportRequestNote.documentId = ?)").addArg(getDocumentId()).addArg(getDocumentId());
                if (TextUtils.isEmpty(meetingId)) {
                    builder.appendQuery(NoteContentProvider.queryNotes(userId, getProjectId()));
                } else {
                    boolean isOnlyInCharge = actionProvider.checkFeaturePermission(FeaturePermission.VIEW_POINTS_ONLY_IN_CHARGE, meetingId);
                    builder.appendQuery(NoteQueryBuilder.noteFilter(NoteContentProvider.entityName(), meetingId, userId, getProjectId(), isOnlyInCharge));
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown launchType");
        }

        return builder;
    }

    public NoteListHelper getNoteService() {
        return listHelper;
    }

    /**
     * onLoadFinished hands an implementation to the callback when it has pending changes, so the
     * selection is rebuilt at the time it is read.
     */
    public interface SelectionProvider {
        QueryBuilder getSelection();
    }

    /**
     * Same as newInstanceWithFlags with the form header off.
     */
    public static NoteListFragment newInstance(int launchType, String projectId, String meetingId, String documentId, String formId, boolean shouldDisplayNotif, boolean shouldDisplaySearch) {
        return newInstanceWithFlags(launchType, projectId, meetingId, documentId, formId, false, shouldDisplayNotif, shouldDisplaySearch);
    }

    /**
     * Same as newInstanceWithItem with a null form item id, so no linked-note exclusion is made.
     */
    public static NoteListFragment newInstanceWithFlags(int launchType, String projectId, String meetingId, String documentId, String formId, boolean shouldDisplayFormHeader, boolean shouldDisplayNotif, boolean shouldDisplaySearch) {
        return newInstanceWithItem(launchType, projectId, meetingId, documentId, formId, shouldDisplayFormHeader, shouldDisplayNotif, shouldDisplaySearch, null);
    }

    public static NoteListFragment newInstanceWithItem(int launchType, String projectId, String meetingId, String documentId, String formId, boolean shouldDisplayFormHeader, boolean shouldDisplayNotif, boolean shouldDisplaySearch, String formItemId) {
        NoteListFragment fragment = new NoteListFragment();
        fragment.populateArguments(launchType, projectId, meetingId, documentId, formId, shouldDisplayNotif, shouldDisplayFormHeader, shouldDisplaySearch, formItemId);
        return fragment;
    }
}
