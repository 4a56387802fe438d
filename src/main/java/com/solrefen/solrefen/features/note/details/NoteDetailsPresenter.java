/*
 * Drives the note details screen: it loads a note from NoteRepositoryKt, derives a
 * NoteDetailsPermission from ActionPermissions and the note's meeting, sender, status, read-only
 * flag and project, and pushes the outcome to NoteDetailsView. Meeting copy and move run through
 * AsyncRunner after onMeetingActionRequested shows loading, and the callbacks built in
 * onMeetingSelected dismiss that progress. Archive, unarchive, delete and sync call the repository
 * directly and then update the view. The note id, selected tab, archive flag, launch type and last
 * chosen meeting are @State fields kept across recreation by the generated state saver.
 */
package com.solrefen.solrefen.features.note.details;

import app.fragments.StatefulPresenter;

import android.content.Context;
import android.os.Bundle;

import tasks.AsyncRunner;
import tasks.AsyncWork;
import tasks.TaskCallback;
import features.FeatureKeys;
import app.point.permission.NoteMatcher;
import app.permission.MeetingFieldPolicy;
import app.permissions.ActionPermissions;
import app.permissions.NoteDetailsPermission;
import app.ui.attrs.PermissionManager;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.features.meeting.MeetingContentProvider;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.room.models.notes.KtNote;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.evernote.android.state.State;

import java.util.ArrayList;
import java.util.List;

public class NoteDetailsPresenter extends StatefulPresenter implements NoteDetailsActions {
    /**
     * Immutable result of a copy or move; onCopyResult opens the noteId it carries.
     */
    public static class NoteResult {
        final String meetingTitle;
        final String meetingId;
        final String noteId;
        final boolean isNewNote;

        public NoteResult(String noteId, String meetingId, String meetingTitle, boolean isNewNote) {
            this.meetingId = meetingId;
            this.meetingTitle = meetingTitle;
            this.noteId = noteId;
            this.isNewNote = isNewNote;
        }
    }

    private NoteDetailsView view;

    @State String noteId;
    /**
     * Null when the repository has no note for noteId; createViewState then returns a permission
     * object with nothing filled in.
     */
    private KtNote note;
    protected NoteDetailsPermission viewState;
    private NoteRepositoryKt repository;
    @State String currentSelectedMeetingId;
    @State int currentTabSelected;
    @State boolean isArchive;
    @State protected int launchType;

    /**
     * loadNote must run before createViewState, which reads this.note; the returned permission
     * object is the same one createViewState has already stored in viewState.
     */
    public NoteDetailsPresenter(NoteDetailsView view, String noteId, NoteRepositoryKt noteRepository, ActionPermissions actionPermissions, int launchType, String projectId){
        this.view = view;
        this.repository = noteRepository;
        this.loadNote(noteId);

        this.viewState = this.createViewState(actionPermissions);
        this.launchType = launchType;
    }

    /**
     * Asks the matcher whether an action is allowed for this note's meeting id, sender id, status
     * id and read-only flag; note must be non-null.
     */
    private boolean matchesNote(NoteMatcher noteMatcher){
        return noteMatcher.allows(
                this.note.getMeeting().getId(),
                this.note.getFrom().getId(),
                this.note.getStatusId().getId(),
                this.note.getIsReadOnlyValue()
        );
    }

    /**
     * Checks a project-level feature against the note's project id.
     */
    private boolean matchesMeeting(FeatureKeys featureKeys){
        return featureKeys.isAllowed(this.note.getProject().getId());
    }

    /**
     * Sets noteId first because findNote reads it; when no note is found, isArchive keeps its
     * previous value, and a deleted note closes the screen at once.
     */
    private void loadNote(String noteId){
        this.noteId = noteId;
        this.note = this.findNote();

        if (this.note != null){
            this.isArchive = this.note.getIsArchivedValue();
            if (this.note.isDeleted()) this.view.closeScreen();
        }
    }

    @Override
    public void onRefresh() {
        this.view.bindViewState(this.viewState);
        this.view.dismissProgress();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * The repository gets a one-element list, so only the first result is returned; an empty
     * result list would throw IndexOutOfBoundsException.
     */
    private NoteResult copyNoteToMeeting(List<String> noteIdsToCopy, String selectedMeetingId) throws Exception{
        List<NoteResult> result = this.repository.buildNoteResults(noteIdsToCopy, selectedMeetingId);
        return result.get(0);
    }

    /**
     * Same single-note pattern as the copy, but goes through updateMeetingForNotes to reassign the
     * note's meeting.
     */
    private NoteResult moveNoteToMeeting(List<String> noteIdsToMove, String selectedMeetingId) throws Exception{
        List<NoteResult> result = this.repository.updateMeetingForNotes(noteIdsToMove, selectedMeetingId);
        return result.get(0);
    }

    private KtNote findNote(){
        return this.repository.findById(this.noteId);
    }

    /**
     * Replaces viewState with a fresh object, then fills it: note-level flags via matchesNote,
     * project-level ones via matchesMeeting, meeting-level ones via canModify on the meeting id.
     * canEditMeeting uses the application's current project id, not the note's.
     */
    private NoteDetailsPermission createViewState(ActionPermissions permissions){
        this.viewState = new NoteDetailsPermission();
        if (this.note == null) return this.viewState;

        this.viewState.canEditInfo = this.matchesNote(permissions.editInfoPoint);
        this.viewState.canEditIssueType = this.matchesNote(permissions.editIssueTypePoint);
        this.viewState.canAddCategory = this.matchesMeeting(permissions.addCategory);
        this.viewState.canEditUserInCharge = this.matchesNote(permissions.editUserInChargePoint);
        this.viewState.canEditStatus = this.matchesNote(permissions.editStatusPoint);
        this.viewState.canEditStatusAsSubcontractor = this.matchesNote(permissions.editStatusAsSubcontractorPoint);
        this.viewState.canAddRoom = this.matchesMeeting(permissions.addRoom);

        this.viewState.canAddComment = this.matchesNote(permissions.addCommentPoint);
        this.viewState.canArchive = this.matchesNote(permissions.archivePoint);
        this.viewState.canDelete = this.matchesNote(permissions.deletePoint);
        this.viewState.canAddPoint = permissions.addPoint.canModify(this.note.getMeeting().getId());
        this.viewState.canViewStatusesAsSubcontractor = permissions.viewStatusesAsSubcontractor.canModify(this.note.getMeeting().getId());
        this.viewState.canViewMeetings = permissions.viewMeetings.isAllowed(this.note.getProject().getId());

        // Whether the note's meeting is archived is read through a new MeetingRepository.
        MeetingRepository meetingRepository = new MeetingRepository();
        this.viewState.isMeetingArchived = meetingRepository.isMeetingArchived(this.note.getMeeting().getId());

        this.viewState.canAddPointDocument = this.matchesNote(permissions.addPointDocument);
        this.viewState.canDeletePointDocument = this.matchesNote(permissions.deletePointDocument);
        this.viewState.canEditMeeting = PermissionManager
                .getInstance()
                .getMeetingFieldPolicy(MeetingFieldPolicy.MeetingFieldAction.MEETING_EDIT)
                .canEdit(this.note.getMeeting().getId(), false, SolreFenApplication.getCurrentProjectId());

        return this.viewState;
    }

    /**
     * Opens the meeting picker for the note's project with an empty preset choice list; the add
     * button appears only when MEETING_ADD is allowed for that project.
     */
    private void pickMeeting(int requestCode){
        String projectId = this.note.getProject().getId();

        String path = MeetingContentProvider.buildMeetingsUri(projectId).toString();
        boolean showAdd = PermissionManager
                .getInstance()
                .forFeature(FeatureKeys.FeatureKey.MEETING_ADD)
                .isAllowed(projectId);
        List<ChoiceModel> choices = new ArrayList<>(0);
        this.view.showMeetingPicker(path, choices, requestCode, showAdd);
    }

    @Override
    public void onNoteResultReceived(NoteResult result) { }

    /**
     * Any other code throws IllegalStateException before the view is touched; the loading shown
     * here is dismissed by the callbacks built in onMeetingSelected.
     */
    @Override
    public void onMeetingActionRequested(int requestCode) {
        // 22322 copies the note to a meeting, 2232 moves it
        if (requestCode != 22322 && requestCode != 2232){
            throw new IllegalStateException("RequestCode unsupported: "+requestCode);
        }
        this.view.showLoading();
        this.view.showRequestAction(requestCode, this.note.getProject().getId());
    }

    @Override
    public void onCopyResult(NoteResult result) { this.view.openNoteById(result.noteId); }

    /**
     * Opens the meeting picker tagged with 2232, the code onMeetingSelected treats as a move.
     */
    @Override
    public void onShareNote() { this.pickMeeting(2232); }

    /**
     * Builds the work and callback for the given code and runs them on the application context;
     * currentSelectedMeetingId is assigned here regardless of the task's outcome. Example: code
     * 22322 with meeting M copies the one-element list [noteId] into M and shows the first result.
     */
    @Override
    public void onMeetingSelected(int requestCode, String newMeetingId) {
        AsyncWork work = null;
        TaskCallback callback = null;

        if (requestCode == 22322){
            List<String> noteIdsToCopy = new ArrayList<>(1);
            noteIdsToCopy.add(this.noteId);
            work = () -> this.copyNoteToMeeting(noteIdsToCopy, newMeetingId);
            // The copy error path logs and dismisses the progress shown by
            // onMeetingActionRequested.
            callback = new TaskCallback<NoteResult>() {
                @Override
                public void onError(Context context, Exception e) {
                    ApiLogger.error(getLogTag(), "Exception copying notes to meeting "+newMeetingId, e);
                    NoteDetailsPresenter.this.view.dismissProgress();
                }

                @Override
                public void onSuccess(Context context, NoteResult result) {
                    NoteDetailsPresenter.this.view.showCopyResult(result);
                    NoteDetailsPresenter.this.view.dismissProgress();
                }
            };
        }

        if (requestCode == 2232){
            List<String> noteIdsToMove = new ArrayList<>(1);
            noteIdsToMove.add(this.noteId);
            work = () -> this.moveNoteToMeeting(noteIdsToMove, newMeetingId);
            // A move error goes through errorReport with its flag set, unlike the copy path; on
            // success the view is told of the move before progress is dismissed and the result
            // shown.
            callback = new TaskCallback<NoteResult>() {
                @Override
                public void onError(Context context, Exception e) {
                    ApiLogger.errorReport(NoteDetailsPresenter.this.getLogTag(), "Exception moving point "+NoteDetailsPresenter.this.noteId+" to meeting "+newMeetingId, e, true);
                    NoteDetailsPresenter.this.view.dismissProgress();
                }

                @Override
                public void onSuccess(Context context, NoteResult result) {
                    NoteDetailsPresenter.this.view.onNoteMoved();
                    NoteDetailsPresenter.this.view.dismissProgress();
                    NoteDetailsPresenter.this.view.showCopyResult(result);
                }
            };
        }

        AsyncRunner.execute(SolreFenApplication.getAppContext(), work, callback);
        this.currentSelectedMeetingId = newMeetingId;
    }

    /**
     * The flag is toggled only for a non-empty note id, but the note is reopened in every case.
     */
    @Override
    public void onSyncNote() {
        if (!StringUtils.isNullOrEmpty(this.note.getId())) this.repository.toggleNoteFlag(this.note.getId());
        this.view.openNoteById(this.note.getId());
    }

    /**
     * Deletes through a new NoteRepositoryKt rather than the injected repository, then closes the
     * screen.
     */
    @Override
    public void onDeleteNote() {
        NoteRepositoryKt noteRepo = new NoteRepositoryKt();
        noteRepo.deleteNote(this.noteId);
        this.view.closeScreen();
    }

    /**
     * Switching notes rebuilds permissions from a new ActionPermissions instead of the one given
     * to the constructor, then re-binds fields, the saved tab, permissions and archive state in
     * that order.
     */
    @Override
    public void onNoteIdChanged(String noteId) {
        this.loadNote(noteId);
        this.viewState = this.createViewState(new ActionPermissions());
        this.view.bindNoteFields(this.viewState);
        this.view.selectTab(this.currentTabSelected);
        this.view.bindViewState(this.viewState);
        this.view.showArchiveState(this.isArchive, this.viewState);
    }

    /**
     * Clears the archive flag locally after resetNote, then refreshes the list and reports the
     * restore.
     */
    @Override
    public void onUnarchiveNote() {
        this.repository.resetNote(this.noteId);

        this.isArchive = false;
        this.view.showArchiveState(this.isArchive, this.viewState);
        this.view.refreshList();
        this.view.showNoteRestored(this.noteId);
    }

    /**
     * Every tab other than position 0 shows the history; returning to 0 only records the position.
     */
    @Override
    public void onTabChanged(int tabPosition) {
        this.currentTabSelected = tabPosition;
        if (tabPosition != 0) this.view.showHistory();
    }

    @Override
    public void onNoteOpened() {
        this.view.bindNoteFields(this.viewState);
        this.view.bindViewState(this.viewState);
        this.view.showArchiveState(this.isArchive, this.viewState);
    }

    @Override
    public void onNoteClosed() { this.view.closeDialog(); }

    /**
     * Archives through publishNoteById with the launch type, then sets isArchive and hides the
     * archive menu.
     */
    @Override
    public void onArchiveNote() {
        this.repository.publishNoteById(this.noteId, this.launchType);

        this.isArchive = true;
        this.view.showArchiveState(this.isArchive, this.viewState);
        this.view.hideArchiveMenu();
        this.view.showArchived(this.noteId);
    }

    /**
     * Passes the note's project, meeting and note ids to the view's shareNote.
     */
    @Override
    public void onEditMeeting() {
        String projectId = this.note.getProject().getId();
        String meetingId = this.note.getMeeting().getId();
        String noteId = this.note.getId();
        this.view.shareNote(projectId, meetingId, noteId);
    }

    /**
     * Ignores the bundle and re-binds from fields already held, the same steps as onNoteIdChanged
     * without reloading the note.
     */
    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        this.view.bindNoteFields(this.viewState);
        this.view.selectTab(this.currentTabSelected);
        this.view.bindViewState(this.viewState);
        this.view.showArchiveState(this.isArchive, this.viewState);
    }

    /**
     * Tag used by the copy and move error logs.
     */
    public String getLogTag() { return "NoteDetailsPresenter"; }


}
