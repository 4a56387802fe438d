/*
 * Shows one note as two tabs, details and activity, in a content frame under an optional form
 * header, and runs the note's actions. The host's menu items reach onMenuItemClick and become
 * presenter calls. The presenter answers through the NoteDetailsView methods: it stores the rights
 * in viewState, rebuilds or updates the shown tab, shows toasts, and forwards each change to the
 * listener. The listener can be given by setListener; otherwise it is found in onCreate, from the
 * parent fragment first and then the activity. Arguments must be bound before the presenter is
 * built, and the tabs exist only after onViewCreated, so view calls made earlier are ignored.
 */
package com.solrefen.solrefen.features.note.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.fragments.BaseLayoutFragment;
import app.permissions.ActionPermissions;
import app.permissions.NoteDetailPermission;
import app.permissions.NoteDetailsPermission;

import com.google.android.material.tabs.TabLayout;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.forms.FormHeaderFragment;
import com.solrefen.solrefen.features.meeting.MeetingContentProvider;
import com.solrefen.solrefen.features.meeting.addmeeting.MeetingAddActivity;
import com.solrefen.solrefen.features.note.addnote.AddNoteActivity;
import com.solrefen.solrefen.features.note.details.activity.NoteActivityFragment;
import com.solrefen.solrefen.features.note.details.detail.NoteDetailFragment;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.views.popup.picker.ChoiceDataLoaderInfo;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerBuilder;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The details of one note: a "details" tab (NoteDetailFragment) and an "activity" tab with its
 * comments and status history (NoteActivityFragment), above an optional form header. The note's
 * actions (archive, restore, delete, duplicate, copy or move to a meeting) come from the host's
 * menu through onMenuItemClick and go to NoteDetailsPresenter; what they change is reported to
 * the NoteDetailsListener, which is the host activity or list.
 */
public class NoteDetailsFragment extends BaseLayoutFragment implements NoteDetailsView,
        NoteDetailFragment.ParentCallback, ChoicePickerFragment.ChoicePickerListener {

    /**
     * Told what happened to the note, so the host can refresh its list and its note menu.
     */
    public interface NoteDetailsListener {
        void onNoteChanged(String noteId);

        void onNoteDuplicated(String noteId);

        void onNoteSynced(String noteId);

        /**
         * isArchived selects between the archive and the restore action of the host's menu.
         */
        void onNoteStateLoaded(boolean isArchived, NoteDetailsPermission permission);

        void onNoteStateUpdated(NoteDetailsPermission permission);

        void onNoteUpdated(String noteId);

        void onNoteDeleted();
    }

    // Bound by NoteDetailsFragmentBuilder.bindArguments.
    public boolean startOnActivityTab;
    public String noteId;
    public String projectId;
    public int launchType;

    private NoteDetailsPresenter presenter;
    private NoteDetailsListener listener;
    /**
     * Latest rights reported by the presenter; while null, buildDetailPermission returns a default
     * permission.
     */
    private NoteDetailsPermission viewState;
    private TabLayout tabs;
    private View progressView;
    /**
     * -1 means no tab content is shown yet; showTab skips a position equal to this.
     */
    private int shownTab = -1;

    @Override
    public String getFragmentLogTag() {
        return "NoteDetailsFragment";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_note_details;
    }

    @Override
    public View createContentView() {
        return null;
    }

    public void setListener(NoteDetailsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the presenter is built, which reads noteId, launchType and projectId.
        NoteDetailsFragmentBuilder.bindArguments(this);
        // A listener set through setListener before this point wins over the parent and the
        // activity.
        if (listener == null) {
            if (getParentFragment() instanceof NoteDetailsListener) {
                listener = (NoteDetailsListener) getParentFragment();
            } else if (getActivity() instanceof NoteDetailsListener) {
                listener = (NoteDetailsListener) getActivity();
            }
        }
        presenter = new NoteDetailsPresenter(this, noteId, new NoteRepositoryKt(), new ActionPermissions(), launchType, projectId);
        // The presenter gets its saved state here; the view part follows in onViewCreated through
        // onRestoreState.
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressView = view.findViewById(R.id.note_details_progress);
        tabs = view.findViewById(R.id.note_details_tabs);
        // Tab order fixes the indexes used everywhere else: 0 is details, 1 is activity.
        tabs.addTab(tabs.newTab().setText(R.string.note_details_tab_details));
        tabs.addTab(tabs.newTab().setText(R.string.note_details_tab_activity));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The content is swapped before the presenter hears of the change.
                showTab(tab.getPosition());
                presenter.onTabChanged(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        if (savedInstanceState == null) {
            // The note's rights first: the details tab is built with them.
            presenter.onNoteOpened();
            selectTab(startOnActivityTab ? 1 : 0);
        } else {
            presenter.onRestoreState(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onStop() {
        // The presenter is stopped before the fragment's own onStop.
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
    }

    /**
     * Shows the tab's fragment in the content frame; the tab already shown is left as it is.
     */
    private void showTab(int position) {
        // Also skipped while detached, since the child fragment manager needs an attached
        // fragment.
        if (position == shownTab || !isAdded()) {
            return;
        }
        shownTab = position;
        Fragment content = position == 0
                ? NoteDetailFragment.newInstance(noteId, projectId, buildDetailPermission(), launchType, false)
                : NoteActivityFragment.newInstance(noteId, launchType);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.note_details_content, content)
                .commitAllowingStateLoss();
    }

    /**
     * What the details tab may change, from the rights the presenter worked out for this note.
     */
    private NoteDetailPermission buildDetailPermission() {
        NoteDetailPermission permission = new NoteDetailPermission();
        if (viewState == null) {
            return permission;
        }
        // Example: canEditInfo true with an archived meeting gives editable false, while
        // canEditNote, canEditDescription and canEditRoom stay true.
        permission.editable = viewState.canEditInfo && !viewState.isMeetingArchived;
        permission.canEditNote = viewState.canEditInfo;
        permission.canEditDescription = viewState.canEditInfo;
        permission.canEditRoom = viewState.canEditInfo;
        permission.canAssignUsers = viewState.canEditUserInCharge;
        permission.canAssignRoles = viewState.canEditUserInCharge;
        permission.canManageCategories = viewState.canAddCategory;
        permission.canManageRooms = viewState.canAddRoom;
        permission.canOpenMeeting = viewState.canViewMeetings;
        // Both flags are the sub-contractor's view of the statuses (generic labels, all statuses).
        permission.isStatusWorkflowEnabled = viewState.canViewStatusesAsSubcontractor;
        permission.canViewCustomFields = viewState.canViewStatusesAsSubcontractor;
        // The add tile at the head of the attachments, and each attachment's delete button.
        permission.formsEnabled = viewState.canAddPointDocument;
        permission.canDeletePointDocument = viewState.canDeletePointDocument;
        return permission;
    }

    private NoteDetailFragment getDetailFragment() {
        Fragment content = isAdded() ? getChildFragmentManager().findFragmentById(R.id.note_details_content) : null;
        // Null while the activity tab is shown or before any tab content exists.
        return content instanceof NoteDetailFragment ? (NoteDetailFragment) content : null;
    }

    private FormHeaderFragment getFormHeader() {
        Fragment header = isAdded() ? getChildFragmentManager().findFragmentById(R.id.note_details_form_header) : null;
        return header instanceof FormHeaderFragment ? (FormHeaderFragment) header : null;
    }

    /**
     * Runs the action of the host's note menu item; false for an item that is not a note action.
     */
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_note_archive) {
            presenter.onArchiveNote();
        } else if (id == R.id.action_note_unarchive) {
            presenter.onUnarchiveNote();
        } else if (id == R.id.action_note_delete) {
            presenter.onDeleteNote();
        } else if (id == R.id.action_note_move) {
            presenter.onMeetingActionRequested(2232);
        } else if (id == R.id.action_note_flag) {
            presenter.onSyncNote();
        } else if (id == R.id.action_note_duplicate) {
            duplicateNote();
        } else {
            // The item is left to the host's own handling.
            return false;
        }
        return true;
    }

    /**
     * Opens the note form on a copy of this note.
     */
    private void duplicateNote() {
        Intent intent = new Intent(getContext(), AddNoteActivity.class);
        intent.putExtra("duplicate_note", noteId);
        intent.putExtra("projectId", projectId);
        intent.putExtra("launchType", launchType);
        startActivity(intent);
        // The listener is told once the form has been started.
        if (listener != null) {
            listener.onNoteDuplicated(noteId);
        }
    }

    /**
     * The details leave nothing to undo on back: the host handles it.
     */
    public boolean onBackPressed() {
        return true;
    }

    public void hideFormHeader() {
        FormHeaderFragment header = getFormHeader();
        if (header != null) {
            // Removes the header fragment and also collapses its container, so no empty space is
            // left.
            getChildFragmentManager().beginTransaction().remove(header).commitAllowingStateLoss();
        }
        if (getView() != null) {
            getView().findViewById(R.id.note_details_form_header).setVisibility(View.GONE);
        }
    }

    public void refreshFormHeader() {
        FormHeaderFragment header = getFormHeader();
        if (header != null) {
            header.reloadForm();
        }
    }

    /**
     * Shows the current tab again on the note as stored now.
     */
    public void refreshNoteFragment() {
        // Example: with the activity tab shown (1), shownTab is cleared so showTab(1) rebuilds it;
        // if nothing was shown yet, the details tab (0) is built.
        int tab = shownTab;
        shownTab = -1;
        showTab(tab == -1 ? 0 : tab);
    }

    public void refreshDetail() {
        presenter.onRefresh();
    }

    // region NoteDetailsView
    @Override
    public void showLoading() {
        // Null before onViewCreated, when the request is ignored.
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void closeDialog() {
        dismissProgress();
    }

    /**
     * The note is gone: a details screen of its own closes, a details pane leaves its host.
     */
    @Override
    public void closeScreen() {
        // The listener is told first, so a NoteDetailsActivity host has its result id set to null
        // before it finishes.
        if (listener != null) {
            listener.onNoteDeleted();
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof NoteDetailsActivity) {
            activity.finish();
        } else if (isAdded()) {
            // Inside another screen, the pane removes itself from the manager that holds it.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * Opens the note's meeting for editing.
     */
    @Override
    public void shareNote(String projectId, String meetingId, String noteId) {
        // Only the project and meeting ids are passed on to the meeting form.
        Intent intent = new Intent(getContext(), MeetingAddActivity.class);
        intent.putExtra("project_id", projectId);
        intent.putExtra("meeting_id", meetingId);
        startActivity(intent);
    }

    @Override
    public void openNoteById(String noteId) {
        // Compared before noteId is overwritten; a null id never counts as the same note.
        boolean sameNote = noteId != null && noteId.equals(this.noteId);
        this.noteId = noteId;
        // The presenter switches to the new id before the tab content is refreshed.
        presenter.onNoteIdChanged(noteId);
        NoteDetailFragment detail = getDetailFragment();
        if (sameNote && detail != null) {
            // The note shown again (after its flag): reloaded in place, as a replaced details tab
            // would still receive the loads it had started.
            detail.updateNote(noteId, buildDetailPermission());
        } else {
            refreshNoteFragment();
        }
        if (listener != null) {
            listener.onNoteChanged(noteId);
        }
    }

    @Override
    public void showCopyResult(NoteDetailsPresenter.NoteResult result) {
        showMessage(getString(R.string.note_details_copied_to, result.meetingTitle));
        if (listener != null) {
            listener.onNoteUpdated(result.noteId);
        }
    }

    @Override
    public void selectTab(int currentTabSelected) {
        // Before onViewCreated there are no tabs, and the request is dropped.
        if (tabs == null) {
            return;
        }
        TabLayout.Tab tab = tabs.getTabAt(currentTabSelected);
        // On a fresh start TabLayout has already selected tab 0, so selectTab(0) takes the else
        // branch and calls showTab directly, without presenter.onTabChanged; an unselected tab
        // goes through the tab listener instead.
        if (tab != null && !tab.isSelected()) {
            tab.select();
        } else {
            showTab(currentTabSelected);
        }
    }

    @Override
    public void showNoteRestored(String noteId) {
        showMessage(getString(R.string.note_details_restored));
        if (listener != null) {
            listener.onNoteUpdated(noteId);
        }
    }

    @Override
    public void refreshList() {
        if (listener != null) {
            listener.onNoteChanged(noteId);
        }
    }

    @Override
    public void bindViewState(NoteDetailsPermission viewState) {
        // Only stores the rights and tells the host; an open details tab keeps its rights until it
        // is rebuilt or bindNoteFields runs.
        this.viewState = viewState;
        if (listener != null) {
            listener.onNoteStateUpdated(viewState);
        }
    }

    @Override
    public void showArchived(String noteId) {
        showMessage(getString(R.string.note_details_archived));
        if (listener != null) {
            listener.onNoteUpdated(noteId);
        }
    }

    @Override
    public void showArchiveState(boolean isArchive, NoteDetailsPermission viewState) {
        // The stored rights are also used by hideArchiveMenu and by later builds of the details
        // tab.
        this.viewState = viewState;
        if (listener != null) {
            listener.onNoteStateLoaded(isArchive, viewState);
        }
    }

    /**
     * Lets the user pick the meeting the note is copied (22322) or moved (2232) to.
     */
    @Override
    public void showRequestAction(int requestCode, String projectId) {
        // Starts with no preset choices; the picker loads them from the project's meetings URI.
        showMeetingPicker(MeetingContentProvider.buildMeetingsUri(projectId).toString(), new ArrayList<>(0), requestCode, false);
    }

    @Override
    public void bindNoteFields(NoteDetailsPermission viewState) {
        this.viewState = viewState;
        NoteDetailFragment detail = getDetailFragment();
        // Nothing happens while the activity tab is shown; the rights are applied the next time
        // the details tab is built.
        if (detail != null) {
            detail.updateNote(noteId, buildDetailPermission());
        }
    }

    @Override
    public void onNoteMoved() {
        if (listener != null) {
            listener.onNoteChanged(noteId);
        }
    }

    @Override
    public void hideArchiveMenu() {
        if (listener != null) {
            // With archived true, a NoteDetailsActivity host hides archive and shows restore only
            // if canArchive allows it.
            listener.onNoteStateLoaded(true, viewState);
        }
    }

    @Override
    public void showHistory() {
        selectTab(1);
    }

    @Override
    public void showMeetingPicker(String path, List<ChoiceModel> choices, int requestCode, boolean showAdd) {
        // The progress view is hidden while the user picks, and it shows again once a meeting is
        // chosen.
        dismissProgress();
        ChoicePickerBuilder builder = new ChoicePickerBuilder(requestCode)
                .setMultiSelect(false)
                .setCloseOnSelect(true);
        // The request code goes to both the builder and the loader, so onModelChecked gets it back
        // and the presenter can tell a copy from a move.
        builder.addLoader("", new ChoiceDataLoaderInfo(requestCode, path, "title"), choices);
        builder.build().show(getChildFragmentManager(), null);
    }
    // endregion

    // region ChoicePickerListener
    @Override
    public void onModelChecked(int requestCode, ChoiceModel model) {
        // Choices without an entity id are ignored, and no progress is shown for them.
        if (model != null && model.getEntityId() != null) {
            showLoading();
            presenter.onMeetingSelected(requestCode, model.getEntityId());
        }
    }

    @Override
    public void onSelectionConfirmed(int requestCode) {
    }

    @Override
    public void onPickerDismissed(int requestCode) {
        // Closing the picker without a choice clears the progress left from the request.
        dismissProgress();
    }

    @Override
    public void onModelUnchecked(int requestCode, ChoiceModel model) {
    }
    // endregion

    // region NoteDetailFragment.ParentCallback
    @Override
    public void onOpenParent() {
        presenter.onNoteOpened();
    }

    @Override
    public void onCloseParent() {
        presenter.onNoteClosed();
    }

    @Override
    public void onMeetingOpened(String noteId, String projectId) {
        presenter.onEditMeeting();
    }

    @Override
    public void onBackRequested() {
        // Goes through closeScreen, so the listener also receives onNoteDeleted.
        closeScreen();
    }

    @Override
    public void onRefreshRequested() {
        // The note is reloaded first, and then the host is told to refresh it.
        presenter.onRefresh();
        if (listener != null) {
            listener.onNoteUpdated(noteId);
        }
    }
    // endregion

    private void showMessage(String message) {
        // Once detached there is no context, and the message is dropped.
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
