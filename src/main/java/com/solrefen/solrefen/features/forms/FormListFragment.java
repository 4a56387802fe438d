/*
 * Lists forms from a local content provider in a two-pane layout: the list sits in one frame and a
 * form header fragment sits in frameTwo. initViews builds the presenter, repository and adapter.
 * onCreateLoader turns the current search parcel and launch type into a SQL selection through
 * buildQuery and picks a grouping URI. onLoadFinished gives the cursor to the adapter, switches
 * the empty panel and handles a pending "Form" app link. Row taps, checks and bulk actions go to
 * the FormAttachmentCallback presenter, whose onAttachmentsChanged callback reloads the list,
 * while moving forms goes through a choice picker and then a background repository call.
 */
package com.solrefen.solrefen.features.forms;

import app.filters.QueryBuilder;

import app.formreport.FormListAdapter;
import app.formreport.RiskCategory;

import app.databinding.DualFrameBinding;

import notes.NoteSelectionListener;
import app.notes3.NoteQueryBuilder;

import app.fragments.FragmentCallbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.fragments.BaseLayoutFragment;

import app.access.ActionProvider;
import app.access.FeaturePermission;

import app.ui.attrs.PermissionManager;

import app.intercom.SyncCoordinator;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import tasks.AsyncRunner;
import tasks.TaskCallback;

import infodialog.InfoDialogFragment;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.checklist.CheckListErrorActivity;
import com.solrefen.solrefen.features.note.ParcelableSearch;
import com.solrefen.solrefen.features.note.notelist.NoteBaseListAdapter;
import com.solrefen.solrefen.features.note.notelist.NoteBaseListFragment;
import com.solrefen.solrefen.features.note.notelist.NoteListFragment;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.storages.AuthenticationInfo;
import com.solrefen.solrefen.utils.ActivityUtils;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.CursorUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The launch type picks the row source in buildQuery. Types 0, 1 and 2 are handled, and any other
 * value throws there, so every loader start needs one of these three.
 */
public class FormListFragment extends NoteBaseListFragment implements FormAttachmentCallback.AttachmentsChangeListener {

    /**
     * Takes selection and attachment actions, and initViews also installs it as loadingController,
     * so the same object drives loading state.
     */
    protected FormAttachmentCallback presenter;
    protected FormRepository repository;
    /**
     * Same instance as the inherited adapter field, kept with its concrete type for group mode,
     * note lookup and the single-selection fields.
     */
    protected FormListAdapter listAdapter;

    /**
     * Header shown in frameTwo; canOpenNote sets it, and getDetailFragment recovers it lazily from
     * the host fragment manager.
     */
    protected FormHeaderFragment headerFragment;

    /**
     * Inflated in onCreateView and null until then, so the frame getters need onCreateView to have
     * run.
     */
    private DualFrameBinding binding;

    /**
     * Adds an IN list over the search labels, with one placeholder per label so each value is
     * bound as an argument. Labels ["A","B"] give placeholders ?, ? bound to A then B. An empty
     * list adds no clause at all, so no empty IN () is produced.
     */
    private void addFormStatusClause(QueryBuilder builder) {
        if (!parcelSearch.getLabels().isEmpty()) {
            builder.appendWord("AND Form.formStatus IN  (");
            for (int i = 0; i < parcelSearch.getLabels().size(); i++) {
                builder.appendWord("?").addArg(parcelSearch.getLabels().get(i));
                if (i < parcelSearch.getLabels().size() - 1)
                    builder.appendWord(", ");
            }
            builder.appendWord(")");
        }
    }

    /**
     * Adds an inner JOIN, not a WHERE term, so it has to be appended before the WHERE keyword, and
     * buildQuery calls it before appending WHERE. The search's project id is matched against the
     * template subject as a LIKE pattern built by addLike.
     */
    private void addTemplateSubjectClause(QueryBuilder builder) {
        if (!StringUtils.isNullOrEmpty(parcelSearch.getProjectId())) {
            builder.appendWord("JOIN FormTemplate ON FormTemplate.entityId = Form.templateId AND FormTemplate.subject LIKE ?")
                    .addLike(parcelSearch.getProjectId());
        }
    }

    /**
     * When the participants contain the Safety category code, the IN list gets an extra opening
     * parenthesis and is closed after an OR ... IS NULL term, so forms with no template type match
     * too. Participants ["x", safety code] give AND (Form.templateType IN (?, ?) OR
     * Form.templateType IS NULL ). Participants ["x"] give AND Form.templateType IN (?).
     */
    private void addTemplateTypeClause(QueryBuilder builder) {

        if (!CollectionUtils.isNullOrEmpty(parcelSearch.getParticipants())) {
            builder.appendWord(String.format("AND %sForm.templateType IN  (", (parcelSearch.getParticipants().contains(String.valueOf(RiskCategory.Safety.getCode())) ? "(" : "")));
            for (int i = 0; i < parcelSearch.getParticipants().size(); i++) {
                builder.appendWord("?").addArg(parcelSearch.getParticipants().get(i));
                if (i < parcelSearch.getParticipants().size() - 1)
                    builder.appendWord(", ");
            }
            builder.appendWord(")");
            if (parcelSearch.getParticipants().contains(String.valueOf(RiskCategory.Safety.getCode()))) {
                builder.appendWord("OR Form.templateType IS NULL )");
            }

        }
    }

    /**
     * Joins NoteInCharge so only forms with a non-deleted in-charge row whose tag is among the
     * search rooms remain. As a JOIN it must come before WHERE, and a form with several matching
     * tags can produce several joined rows.
     */
    private void addNoteInChargeClause(QueryBuilder builder) {
        if (!CollectionUtils.isNullOrEmpty(parcelSearch.getRooms())) {
            builder.appendWord("JOIN NoteInCharge ON NoteInCharge.noteId = Form.entityId AND NoteInCharge.isDeleted = 0 AND NoteInCharge.tag IN (");
            for (int i = 0; i < parcelSearch.getRooms().size(); i++) {
                builder.appendWord("?").addArg(parcelSearch.getRooms().get(i));
                if (i < parcelSearch.getRooms().size() - 1)
                    builder.appendWord(", ");
            }
            builder.appendWord(")");
        }
    }

    /**
     * Runs from the dialog's positive button. It detaches the note through the presenter, makes it
     * the callback's selection and reloads the list.
     */
    private void onDeleteConfirmed(String noteId, DialogInterface dialogInterface, int which) {
        presenter.removeAttachment(noteId);
        callback.setSelectedIds(Collections.singletonList(noteId));
        refreshList();
    }

    /**
     * Callable body for AsyncRunner. The repository call does the work, and returning null
     * satisfies the Void result type; exceptions from the repository propagate out of the
     * callable.
     */
    private Void moveNotesToEntity(List notes, ChoiceModel model) throws Exception {
        repository.buildHeaders(notes, model.getEntityId());
        return null;
    }

    /**
     * Same as newInstanceWithDetails with shouldDisplayDetails set to false.
     */
    public static FormListFragment newInstance(int launchType, final String documentId, String meetingId, String projectId) {
        return newInstanceWithDetails(launchType, documentId, meetingId, projectId, false);
    }

    /**
     * Arguments are prepared through putArgs on the new instance before it is returned.
     */
    public static FormListFragment newInstanceWithDetails(int launchType, final String documentId, String meetingId, String projectId, boolean shouldDisplayDetails) {
        FormListFragment fragment = new FormListFragment();
        fragment.putArgs(launchType, documentId, meetingId, projectId, shouldDisplayDetails);
        return fragment;
    }

    /**
     * Filters on issue type ids taken from the search categories, one bound placeholder per id; an
     * empty list adds nothing.
     */
    private void addIssueTypeClause(@NonNull QueryBuilder builder) {
        if (!parcelSearch.getCategories().isEmpty()) {
            builder.appendWord("AND Form.issueTypeId IN (");
            for (int i = 0; i < parcelSearch.getCategories().size(); i++) {
                builder.appendWord("?").addArg(parcelSearch.getCategories().get(i));
                if (i < parcelSearch.getCategories().size() - 1)
                    builder.appendWord(", ");
            }
            builder.appendWord(")");
        }
    }

    /**
     * Only category ids 0 and 1 add a filter, and the id is used directly as the isConform value.
     * -1, 2 or any other value leaves conformity unfiltered. The number is written into the SQL
     * rather than bound, and only these two values reach it.
     */
    private void addConformClause(@NonNull QueryBuilder builder) {
        if (parcelSearch.getCategoryId() > -1 && parcelSearch.getCategoryId() < 2) {
            builder.appendWord("AND Form.isConform = " + parcelSearch.getCategoryId());
        }
    }

    /**
     * Reads the search's room id as three states. 1 keeps forms that are the parent of at least
     * one live linked item whose note is not deleted. 0 keeps all other forms through NOT IN. Any
     * other value adds nothing.
     */
    private void addLinkedFormClause(@NonNull QueryBuilder builder) {
        if (parcelSearch.getRoomId() > -1 && parcelSearch.getRoomId() < 2) {
            builder.appendWord(String.format("AND Form.entityId %s (Select distinct LinkedFormItem.parentNoteId from LinkedFormItem inner join Note on Note.entityId = LinkedFormItem.noteBaseId where LinkedFormItem.isDeleted = 0 and Note.isDeleted = 0)",
                    (parcelSearch.getRoomId() == 1 ? "IN" : "NOT IN")));
        }
    }

    /**
     * Matches the free text against meeting title, subject, room name, in-charge and form number,
     * each with its own LIKE argument. The terms are ORed inside parentheses, so together they
     * join the other AND clauses as one condition.
     */
    private void addSearchTextClause(@NonNull QueryBuilder builder) {
        String query = parcelSearch.getQuery();
        if (!StringUtils.isNullOrEmpty(query)) {
            builder.appendWord("AND (").appendWord("Meeting.title LIKE ?").addLike(query)
                    .appendWord("OR Form.subject LIKE ?").addLike(query)
                    .appendWord("OR roomName LIKE ?").addLike(query)
                    .appendWord("OR inCharge LIKE ?").addLike(query)
                    .appendWord("OR formNumber LIKE ?").addLike(query)
                    .appendWord(") ");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dual_frame;
    }

    /**
     * Marks loading as local and shows the refresh indicator before the query is built;
     * onLoadFinished clears both. The projection slot carries the project, meeting and document
     * ids plus a null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        isLoadingFromLocal = true;
        this.showRefreshing();

        String[] projections = new String[]{projectId, meetingId, getDocumentId(), null};
        QueryBuilder queryBuilder = this.buildQuery();

        // These are the only launch types buildQuery accepts. Whenever this line is reached, the
        // literal "projectId" and the project id are added after every argument buildQuery bound.
        if (launchType == 0 || launchType == 1 || launchType == 2) {
            queryBuilder.addArg("projectId");
            queryBuilder.addArg(getProjectId());
        }

        String query = queryBuilder.getQuery();
        String[] selectionArgs = queryBuilder.getArgs();

        // The loader id is the group-by value, and it selects the provider URI.
        Uri uriGroup = FormContentProvider.getUriForGroup(id);

        // An unknown group id falls back to grouping by modification date. The choice is stored in
        // preferences, so later loads start from a grouping that exists.
        if (uriGroup == null) {
            currentGroupBy = GroupBy.LOADER_GROUP_BY_MODIFICATION_DATE.getValue();
            AppSharedPreferences.getInstance().putInt("NOTELIST_GROUP_BY_ID", GroupBy.LOADER_GROUP_BY_MODIFICATION_DATE.getValue());
            return new CursorLoader(getContext(), FormContentProvider.modificationDateUri, projections, query, selectionArgs, null);
        }

        return new CursorLoader(getContext(), uriGroup, projections, query, selectionArgs, null);

    }

    @Override
    public void onNoteTapped(String noteId) {

        // Nothing happens without a context. Otherwise a confirmation dialog is shown, and cancel
        // only closes it.
        if (getContext() == null)
            return;

        AlertDialog.Builder builder =
                new AlertDialog.Builder(getContext())
                        .setMessage(getStringSafe(R.string.CS_remove_note_message))
                        .setTitle(getStringSafe(R.string.CS_remove_note))
                        .setPositiveButton(getStringSafe(R.string.CS_checklistallhandled_confirm),
                                (dialog, which) -> onDeleteConfirmed(noteId, dialog, which))
                        .setNegativeButton(getStringSafe(R.string._2_cancel), null);

        builder.create().show();
    }

    @Override
    protected void initViews() {

        // Falls back to the base activity when no AppCompatActivity is available, and the adapter
        // receives whichever was found.
        AppCompatActivity activity = getAppCompatActivity() == null ? getBaseActivity() : getAppCompatActivity();
        presenter = new FormAttachmentCallback(
                refreshListener, this);

        loadingController = presenter;
        repository = new FormRepository();
        // Assigned to both fields, so base-class code using adapter and this class using
        // listAdapter act on the same object.
        adapter = listAdapter = new FormListAdapter(activity, this, this, false);
    }

    @Override
    public void setupAdapter() {

        filterLabelView.setText(SolreFenApplication.getAppContext().getString(R.string.REN_filter_by_consigns));

        // Attaching the selection listener to the recycler view can throw. A failure is logged and
        // setup continues, leaving the adapter without this controller.
        NoteSelectionListener noteSelectionListener = new NoteSelectionListener();
        try {
            noteSelectionListener.attachTo(recyclerView);
            listAdapter.setController(noteSelectionListener);
        } catch (Exception e) {
            ApiLogger.errorThrowable(getFragmentLogTag(), e);
        }
    }

    /**
     * Clause order matters: the two JOIN helpers come before WHERE, then the archive and source
     * filters, then the search filters, all ANDed onto the WHERE. Each placeholder's argument is
     * added in the same call as its text, which keeps the arguments in placeholder order.
     */
    protected QueryBuilder buildQuery() {

        QueryBuilder queryBuilder = new QueryBuilder();

        addNoteInChargeClause(queryBuilder);
        addTemplateSubjectClause(queryBuilder);

        queryBuilder.appendWord("WHERE Form.isDeleted = 0");

        // Sort type doubles as an archive filter. 0 shows unarchived forms, 2 shows both, and any
        // other value shows archived ones. Without a search parcel no archive filter is applied.
        if (parcelSearch != null && parcelSearch.getSortType() != 2)
            queryBuilder.appendWord("AND Form.isArchived = " + (parcelSearch.getSortType() == 0 ? "0" : "1"));

        AuthenticationInfo authenticationInfo = SolreFenApplication.getInstance().getSessionInfo();
        // A missing session passes a null user id to the source builders.
        String userId = authenticationInfo != null ? authenticationInfo.getUserId() : null;

        ActionProvider actionProvider = PermissionManager.getActionProvider();

        switch (launchType) {
            // Launch type 0 lists the project's forms through the provider's standard source.
            case 0:

                queryBuilder.appendQuery(FormContentProvider.createFormSource(userId, getProjectId()));

                break;
            // Launch type 2 keeps forms linked to the document either through NoteDocument or
            // through ReportRequestNote, and the document id is bound once for each half of the
            // UNION. With no meeting id the standard source is used; otherwise the meeting filter
            // is used, as in type 1.
            case 2:

                queryBuilder.appendWord("AND Form.entityId IN (SELECT NoteDocument.noteId FROM NoteDocument WHERE NoteDocument.isDeleted = 0 AND NoteDocument.documentId = ? UNION SELECT ReportRequestNote.noteId FROM ReportRequestNote WHERE ReportRequestNote.documentId = ?)")
                        .addArg(getDocumentId())
                        .addArg(getDocumentId());

                if (TextUtils.isEmpty(meetingId)) {
                    queryBuilder.appendQuery(FormContentProvider.createFormSource(userId, getProjectId()));
                } else {
                    boolean onlyInCharge = actionProvider.checkFeaturePermission(FeaturePermission.VIEW_POINTS_ONLY_IN_CHARGE, meetingId);
                    queryBuilder.appendQuery(NoteQueryBuilder.noteFilter(FormContentProvider.getTableName(), meetingId, userId, getProjectId(), onlyInCharge));
                }

                break;
            case 1:
                // The permission result decides whether the meeting filter keeps only forms the
                // user is in charge of.
                boolean onlyInCharge = actionProvider.checkFeaturePermission(FeaturePermission.VIEW_POINTS_ONLY_IN_CHARGE, meetingId);
                queryBuilder.appendQuery(NoteQueryBuilder.noteFilter(FormContentProvider.getTableName(), meetingId, userId, getProjectId(), onlyInCharge));
                break;
            default:
                throw new IllegalArgumentException("Unknown launchType");
        }

        // Every search filter below only narrows the result, and each one is skipped when its
        // field is empty or zero.
        if (parcelSearch != null) {

            String query = parcelSearch.getQuery();

            if (!StringUtils.isNullOrEmpty(query))
                queryBuilder.appendWord("AND (").appendWord("Meeting.title LIKE ?").addLike(query)
                        .appendWord("OR Form.subject LIKE ?").addLike(query)
                        .appendWord("OR inCharge LIKE ?").addLike(query)
                        .appendWord("OR roomName LIKE ?").addLike(query)
                        .appendWord("OR formNumber LIKE ?").addLike(query)
                        .appendWord(") ");

            // Matches the title case-insensitively through COLLATE NOCASE. Only isEmpty is
            // checked, so the parcel is expected to supply a non-null title.
            if (!parcelSearch.getTitle().isEmpty())
                queryBuilder.appendWord("AND Form.subject LIKE ?").addLike(parcelSearch.getTitle()).appendWord("COLLATE NOCASE");

            if (!CollectionUtils.isNullOrEmpty(parcelSearch.getLabels())) {
                queryBuilder.appendWord("AND Form.formStatus IN (");
                for (int i = 0; i < parcelSearch.getLabels().size(); i++) {
                    queryBuilder.appendWord("?").addArg(parcelSearch.getLabels().get(i));
                    if (i < parcelSearch.getLabels().size() - 1)
                        queryBuilder.appendWord(", ");
                }
                queryBuilder.appendWord(")");
            }

            if (!parcelSearch.getCategories().isEmpty()) {
                queryBuilder.appendWord("AND Form.issueTypeId IN (");
                for (int i = 0; i < parcelSearch.getCategories().size(); i++) {
                    queryBuilder.appendWord("?").addArg(parcelSearch.getCategories().get(i));
                    if (i < parcelSearch.getCategories().size() - 1)
                        queryBuilder.appendWord(", ");
                }
                queryBuilder.appendWord(")");
            }

            // Users filter on the form's fromId, and meetings below filter on cellId.
            if (!parcelSearch.getUsers().isEmpty()) {
                queryBuilder.appendWord("AND Form.fromId IN (");
                for (int i = 0; i < parcelSearch.getUsers().size(); i++) {
                    queryBuilder.appendWord("?").addArg(parcelSearch.getUsers().get(i));
                    if (i < parcelSearch.getUsers().size() - 1)
                        queryBuilder.appendWord(", ");
                }
                queryBuilder.appendWord(")");
            }

            if (!parcelSearch.getMeetings().isEmpty()) {
                queryBuilder.appendWord("AND Form.cellId IN (");
                for (int i = 0; i < parcelSearch.getMeetings().size(); i++) {
                    queryBuilder.appendWord("?").addArg(parcelSearch.getMeetings().get(i));
                    if (i < parcelSearch.getMeetings().size() - 1)
                        queryBuilder.appendWord(", ");
                }
                queryBuilder.appendWord(")");
            }

            // the upper bound is extended to the last millisecond of the end day
            if (parcelSearch.getModifiedFrom() != 0 && parcelSearch.getModifiedTo() != 0)
                queryBuilder.appendWord("AND Form.date BETWEEN").appendNumber(parcelSearch.getModifiedFrom())
                        .appendWord("AND").appendNumber(parcelSearch.getModifiedTo() + 86399999L);

            // Same inclusive whole-day range on dueDate, again only when both bounds are set.
            if (parcelSearch.getDueFrom() != 0 && parcelSearch.getDueTo() != 0)
                queryBuilder.appendWord("AND Form.dueDate BETWEEN").appendNumber(parcelSearch.getDueFrom())
                        .appendWord("AND").appendNumber(parcelSearch.getDueTo() + 86399999L);
        }

        // The helper clauses are appended after the inline filters, and each binds its own
        // arguments, so placeholder order still matches argument order.
        if (parcelSearch != null) {
            addSearchTextClause(queryBuilder);
            addIssueTypeClause(queryBuilder);
            addFormStatusClause(queryBuilder);
            addTemplateTypeClause(queryBuilder);
            addConformClause(queryBuilder);
            addLinkedFormClause(queryBuilder);
        }

        return queryBuilder;
    }

    @Override
    public boolean isNoteInMeeting(String noteId, String entityId) {
        // Uses a new repository rather than the field, so it does not depend on initViews having
        // run.
        FormRepository formRepository = new FormRepository();
        return formRepository.isInMeeting(noteId, entityId);
    }

    @Override
    public View createContentView() {
        return binding.getRoot();
    }

    @Override
    public void onNoteLongPressed(int position, String noteId) {
        // A long press only toggles the row's selection in the adapter.
        adapter.toggleNoteSelection(position, noteId);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // Clears the loading state set in onCreateLoader and applies the current grouping before
        // the cursor reaches the adapter.
        isLoadingFromLocal = false;
        stopRefreshing();

        listAdapter.setGroupMode(currentGroupBy);

        showCursorData(data);

        // With an empty result the bottom panel is shown, and the list becomes INVISIBLE rather
        // than GONE, so it keeps its layout space.
        if (CursorUtils.getCount(data) > 0) {
            bottomPanel.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            bottomPanel.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        }

        // With pending changes, the callback gets a provider that rebuilds the selection query
        // whenever asked, so it reflects filters changed after this load.
        if (callback.hasPendingChanges()) {
            callback.addObserver(new NoteListFragment.SelectionProvider() {
                @Override
                public QueryBuilder getSelection() {
                    return buildQuery();
                }
            });
        }

        firstLoad = true;

        // When the project activity reports a "Form" app link, its id is looked up in the adapter.
        // A position above zero scrolls there and becomes the single selection. Otherwise GB
        // checklist projects open the forbidden-forms error screen, and all other projects show
        // the protected-note dialog.
        if (getProjectActivity() != null && getProjectActivity().consumeAppLinkType("Form")) {

            String formId = getProjectActivity().readAppLinkId();

            int position = listAdapter.findNoteIndex(formId);

            if (position > 0) {
                layoutManager.scrollToPosition(position);
                listAdapter.singleSelectedIndex = position;
                listAdapter.singleSelected = formId;
            } else if (getProjectActivity().isGbChecklist() && getContext() != null) {
                startActivity(CheckListErrorActivity.Companion.createIntent(getContext(), getString(R.string.forms_forbidden_title), getString(R.string.forms_forbidden_message), R.drawable.ic_checklist_error));
            } else {
                InfoDialogFragment.newInstance(getString(R.string.dialog_open_protected_note_title),
                        getString(R.string.dialog_open_protected_note_message),
                        R.drawable.ic_icons_forpdf).show(getHostFragmentManager(), "");
            }
        }
    }


    protected void showFormDetail(BaseLayoutFragment fragment) {
        // executePendingTransactions runs the replace at once, so the header is already in
        // frameTwo before the frame and details panel become visible and the form menu is shown.
        FragmentTransaction transaction = getHostFragmentManager().beginTransaction();
        transaction.replace(R.id.frameTwo, fragment);
        transaction.commit();
        getHostFragmentManager().executePendingTransactions();
        binding.frameTwo.setVisibility(View.VISIBLE);
        if (detailsPanel != null)
            detailsPanel.setVisibility(View.VISIBLE);

        if (getProjectActivity() != null)
            getProjectActivity().showMenuForForm();
    }

    @Override
    protected void onFilterChanged() {
    }

    public void putArgs(int type, String documentId, String meetingId, String projectId, boolean shouldDisplayDetails) {
        // SHOULD_DISPLAY_DETAILS_ARGS is stored alongside the base arguments, and the base call
        // receives false for its own last flag.
        Bundle bundle = super.createArguments(type, documentId, meetingId, projectId, false);
        bundle.putBoolean("SHOULD_DISPLAY_DETAILS_ARGS", shouldDisplayDetails);
    }

    @Override
    protected void fetchFromNetwork() {
        SyncCoordinator.getInstance().refreshFormsLight(projectId);
    }

    @Override
    public void onNoteSelectionToggled(String noteBaseId) {

        // Stores the row to move and opens the picker with request code 22231, which
        // onModelChecked treats as a single-form move.
        moveListNoteBaseId = noteBaseId;

        showChoicePicker(22231);
    }

    @Override
    protected void onGroupByChanged(int newGroupBy) {
        if (newGroupBy != currentGroupBy) {
            getLoaderManager().destroyLoader(newGroupBy);
            getLoaderManager().initLoader(currentGroupBy, null, this);
        }
    }

    @Override
    public void loadList(boolean noRefresh) {
        // restartLoader forces a fresh query with the current filters under the current group id,
        // and it is skipped when the fragment has no host. firstLoad stays false until
        // onLoadFinished sets it.
        firstLoad = false;
        if (this.getHost() != null)
            this.getLoaderManager().restartLoader(currentGroupBy, null, this);
    }

    @Override
    public void onModelChecked(int requestCode, ChoiceModel model) {

        // Request 22231 moves only the row saved by onNoteSelectionToggled, while 22221 moves
        // every form selected in the adapter. The move runs in the background, and the list
        // reloads from local data on success or on error.
        if (requestCode == 22221 || requestCode == 22231) {

            List<String> formIds = new ArrayList<>(adapter.getSelectedNoteIds().size());
            if (requestCode == 22231)
                formIds.add(moveListNoteBaseId);
            else
                formIds.addAll(adapter.getSelectedNoteIds());

            AsyncRunner.run(getContext(), () -> moveNotesToEntity(formIds, model), new TaskCallback<Void>() {
                @Override
                public void onSuccess(Context context, Void result) {
                    callback.setSelectedIds(Collections.singletonList(moveListNoteBaseId));
                    refreshListFromLocal();
                }

                @Override
                public void onError(Context context, Exception exception) {
                    refreshListFromLocal();
                }
            });

            // The host is told to close right after the task starts, without waiting for its
            // result.
            if (getHostActivity() != null && getHostActivity() instanceof FragmentCallbacks) {
                ((FragmentCallbacks) getHostActivity()).onClosed();
            }
        }
    }

    @Override
    public void onPickerDismissed(int requestCode) {

    }

    @Override
    public void resetList() {

        // Acts only while running with a form open. It removes the header from frameTwo, hides the
        // frame, clears the selected id and the search query, and hides the note menu.
        if (this.isRunning() && this.selectedId != null) {

            Fragment headerFragment = getHostFragmentManager().findFragmentById(R.id.frameTwo);
            FragmentTransaction transaction;
            if (headerFragment != null) {
                transaction = getHostFragmentManager().beginTransaction();
                transaction.remove(headerFragment);
                transaction.commit();
            }

            binding.frameTwo.setVisibility(View.GONE);
            selectedId = null;

            this.setSearchQuery(null);

            if (this.getProjectActivity() != null) {
                this.getProjectActivity().hideNoteMenuButton();
            }

        }

    }

    @Override
    protected void updateSelectionUi(List<String> selectedIds) {
        presenter.applySelection(selectedIds, launchType);
    }

    @Override
    protected void applySearchToAdapter() {
    }

    @Override
    public void fetchNetworkData(String projectId) {
        // Refreshes with the given project id, while fetchFromNetwork uses the field.
        SyncCoordinator.getInstance().refreshFormsLight(projectId);
    }

    @Override
    public Fragment getDetailFragment() {

        // Returns the cached header if there is one. Otherwise it scans the host fragments for the
        // first FormHeaderFragment and caches it, returning null when none exists.
        if (headerFragment != null)
            return headerFragment;

        if (getHostFragmentManager() != null && getHostFragmentManager().getFragments() != null) {
            for (Fragment fragment : getHostFragmentManager().getFragments()) {
                if (fragment instanceof FormHeaderFragment)
                    return headerFragment = (FormHeaderFragment) fragment;
            }
        }

        return null;
    }

    @Override
    public View getDetailsContainer() {
        return binding.frameTwo;
    }

    @Override
    public View getFooterView() {
        return binding.footerView;
    }

    /**
     * Marks the checked forms done in the background; the list reloads when it is done.
     */
    public void closeSelected() {
        presenter.onDeleteItems(getSelectedIds(), launchType);
    }

    public void reopenSelected() {
        // Passes the checked ids to the presenter's detach action; unlike closeSelected, no launch
        // type is sent.
        presenter.onDetachItems(getSelectedIds());
    }

    @Override
    public boolean showDetailsFor(String noteId) {
        return canOpenNote(noteId, null);
    }

    @Override
    public boolean canOpenNote(String noteId, String source) {

        // Returns false for an empty id, or when the fragment is not added, is being removed or is
        // detached. Otherwise a new header replaces any existing one: frameTwo is hidden first and
        // made visible again by showFormDetail.
        if (StringUtils.isNullOrEmpty(noteId))
            return false;

        if (isAdded() && !isRemoving() && !isDetached()) {

            if (hasDetailFragment())
                binding.frameTwo.setVisibility(View.GONE);

            headerFragment = FormHeaderArgs.newInstance(documentId, noteId, source, false, launchType, meetingId, projectId, false);
            headerFragment.setListener(getProjectActivity());

            selectedId = noteId;

            showFormDetail(headerFragment);
            return true;
        }
        return false;
    }

    @Override
    public void onNoteActionRequested(String noteId, String action) {
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.ic_no_description;
    }

    @Override
    protected int getEmptyTextRes() {
        // Launch type 2, the document's forms, uses the generic notes empty text.
        if (launchType == 2)
            return R.string.empty_notes_text;
        else
            return R.string.forms_empty_message;
    }

    @Override
    public String getFragmentLogTag() {
        return "FormListFragment";
    }

    @Override
    protected String formatItemCount(int count) {
        // Only a count of 1 uses the single-item text. Any other count uses the plural text.
        int res = count != 1 ? R.string.N_items : R.string.one_item;
        // The count is the format argument for both strings; for example, 0 gives the N_items text
        // with 0.
        return getString(res, count);
    }

    @Override
    public void onNoteChecked(int position, String noteId) {
        // Logs the analytics event with the meeting id; firstLoad ends up as the item's checked
        // state.
        AnalyticsTracker.logViewFormDetails(meetingId);
        firstLoad = false;
        firstLoad = callback.isItemChecked(noteId);
    }

    @Override
    protected int getSearchScope() {
        return 2;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding is assigned before super.onCreateView, so createContentView and the frame
        // getters already have a root if the base class calls them there.
        binding = DualFrameBinding.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNoteRowClicked(int notePosition, String formId, int index, boolean selected) {

        // Selecting adds the form through the presenter and makes it the callback's only selected
        // id. Deselecting removes it from the presenter's selection and reports it through
        // setCheckedIds.
        if (selected) {
            presenter.addSelection(formId, launchType);
            callback.setSelectedIds(Collections.singletonList(formId));
        } else {

            Set<String> selectedForms = new HashSet<>(Collections.singletonList(formId));
            presenter.removeSelection(selectedForms);
            callback.setCheckedIds(Collections.singletonList(formId));

        }

    }

    @Override
    protected void updateSelectedIds(List<String> selectedIds) {
        // Hands the full id list to the presenter, which keeps the selection state.
        presenter.updateSelection(selectedIds);
    }

    @Override
    public void onAttachmentsChanged() {
        // Runs refreshList on the host activity's UI thread; with no host activity the change is
        // dropped.
        if (getHostActivity() != null) {
            getHostActivity().runOnUiThread(this::refreshList);
        }
    }
}
