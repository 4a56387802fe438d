/*
 * Shows a meeting's participants as a reorderable list with an add button, and passes list changes
 * on to the hosting activity. newInstance stores the initial models and the project and meeting
 * ids in the arguments. onCreate hands the models to a presenter, which pushes them back through
 * showParticipants once onViewCreated has built the adapter. The adapter's edit rights come from
 * the permission policy: checked against the project alone when there is no meeting id, or against
 * the stored meeting otherwise. A choice picker and an invite dialog open as child fragments, and
 * their results go out through FragmentCallbacks, which the host context must implement.
 */
package com.solrefen.solrefen.features.meeting.addmeeting.participants;

import app.databinding.ButtonListBinding;

import app.fragments.BaseLayoutFragment;

import app.permission.MeetingAccessPolicy;

import app.ui.attrs.PermissionManager;

import touch.DragStartListener;

import touch.SwipeCallback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.participant.invitecontact.InviteNewContactDialog;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.room.models.meetings.KtMeeting;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.views.popup.picker.ChoiceDataLoaderInfo;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerBuilder;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerFragment;

import org.parceler.Parcels;

import java.util.List;

public class MeetingParticipantsFragment extends BaseLayoutFragment implements ParticipantsView, ParticipantListAdapter.AdapterListener,
        DragStartListener, ChoicePickerFragment.ChoicePickerListener, InviteNewContactDialog.DialogHost, View.OnClickListener {

    /**
     * Must be implemented by the context the fragment attaches to; onAttach casts to it, so a host
     * without it fails there with a ClassCastException.
     */
    public interface FragmentCallbacks {
        void onCloseRequested();

        void onAddParticipantsRequested();

        void onParticipantsUpdated(List<ParticipantViewModel> participant);

        void onItemMoved(int from, int to);

        void onChoiceSelected(ChoiceModel model);
    }

    /**
     * Used by getFragmentLogTag; if this is ever set to null, the runtime class's simple name is used
     * instead.
     */
    protected String logTag = "MeetingParticipantsFragment";

    /**
     * Inflated in onCreateView ahead of the superclass call; createContentView returns its root.
     */
    private ButtonListBinding binding;
    private FragmentCallbacks callbacks;

    private String projectId;
    /**
     * Null means the meeting has not been stored yet; isNewMeeting and the permission checks
     * branch on it.
     */
    private String meetingId;

    private ParticipantsPresenter presenter;
    private ParticipantListAdapter adapter;
    private ItemTouchHelper itemTouchHelper;

    public MeetingParticipantsFragment() {
        // Required empty public constructor
    }

    private boolean isNewMeeting() {
        return meetingId == null;
    }

    /**
     * Wraps the list with Parceler so it can sit in the arguments Bundle; meetingId may be null
     * for a meeting being created.
     */
    public static MeetingParticipantsFragment newInstance(List<ParticipantViewModel> participants, String projectId, String meetingId) {
        MeetingParticipantsFragment fragment = new MeetingParticipantsFragment();
        Bundle args = new Bundle();
        args.putParcelable("participants", Parcels.wrap(participants));
        args.putString("project_id", projectId);
        args.putString("meeting_id", meetingId);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindClickListeners() {
        binding.button.setOnClickListener(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        callbacks = (FragmentCallbacks) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays null when there are no arguments; the presenter then starts from saved state or
        // from this null list.
        List<ParticipantViewModel> models = null;
        if (getArguments() != null) {
            models = Parcels.unwrap(getArguments().getParcelable("participants"));
            projectId = getArguments().getString("project_id");
            meetingId = getArguments().getString("meeting_id");
        }
        // The presenter is built before any view exists; it only touches the view once
        // onViewCreated calls its onCreate.
        createPresenter(savedInstanceState, models);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.button_list;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ButtonListBinding.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onContentViewCreated(view);
        // Must follow onContentViewCreated so the adapter exists when the presenter calls
        // showParticipants.
        presenter.onCreate(savedInstanceState);
        bindClickListeners();
    }

    @Override
    public View createContentView() {
        return binding.getRoot();
    }

    @Override
    protected void onContentViewCreated(@NonNull View view) {
        super.onContentViewCreated(view);
        // Both rights start as false and stay false when the stored meeting cannot be loaded,
        // since that exception is only logged.
        boolean canEditAccessRights = false;
        boolean canEditAdminRights = false;
        if (isNewMeeting()) {
            // A new meeting has no stored record, so only the project-level canViewSettings check
            // applies.
            canEditAccessRights = PermissionManager.getInstance().getMeetingAccessPolicy(MeetingAccessPolicy.MeetingAccessAction.DEFINE_ACCESS_RIGHTS).canViewSettings(projectId);
            canEditAdminRights = PermissionManager.getInstance().getMeetingAccessPolicy(MeetingAccessPolicy.MeetingAccessAction.DEFINE_ADMIN_RIGHTS).canViewSettings(projectId);
        } else {
            try {
                // Existing meetings are checked with their system and public flags as well as both
                // ids.
                KtMeeting meeting = new MeetingRepository().getMeetingOrThrow(meetingId);
                canEditAccessRights = PermissionManager.getInstance().getMeetingAccessPolicy(MeetingAccessPolicy.MeetingAccessAction.DEFINE_ACCESS_RIGHTS).canEditAccess(meetingId, meeting.isSystemValue(), meeting.isPublicValue(), projectId);
                canEditAdminRights = PermissionManager.getInstance().getMeetingAccessPolicy(MeetingAccessPolicy.MeetingAccessAction.DEFINE_ADMIN_RIGHTS).canEditAccess(meetingId, meeting.isSystemValue(), meeting.isPublicValue(), projectId);
            } catch (EntityException e) {
                ApiLogger.errorThrowable(getFragmentLogTag(), e);
            }
        }
        // The adapter starts with a null list, counted as zero rows until showParticipants
        // supplies data; this fragment serves as both drag starter and listener.
        adapter = new ParticipantListAdapter(getContext(), null, canEditAccessRights, canEditAdminRights, this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.list.setAdapter(adapter);
        binding.list.setLayoutManager(layoutManager);

        // The callback drives moves and swipes through the adapter's Swipeable methods, and
        // onStartDrag uses this helper for drags begun from a row's handle.
        SwipeCallback callback = new SwipeCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(binding.list);
    }

    /**
     * Protected so a subclass can supply a different ParticipantsPresenter.
     */
    protected void createPresenter(Bundle savedInstanceState, List<ParticipantViewModel> models) {
        presenter = new MeetingParticipantsPresenter(savedInstanceState, models, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    void onAddClicked(View view) {
        callbacks.onAddParticipantsRequested();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showParticipants(List<ParticipantViewModel> models) {
        adapter.setParticipants(models);
        // The refresh is skipped while the RecyclerView is computing a layout, but the new list is
        // already stored in the adapter.
        if (!binding.list.isComputingLayout()) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ignored before onCreate has built the presenter; afterwards the presenter keeps the list and
     * redraws it.
     */
    public void setParticipants(List<ParticipantViewModel> models) {
        if (presenter != null) {
            presenter.updateParticipants(models);
        }
    }

    @Override
    public void onItemClicked(int position) {

    }

    @Override
    public void onParticipantsChanged(List<ParticipantViewModel> models) {
        callbacks.onParticipantsUpdated(models);
    }

    @Override
    public void onDialogFinished() {
        callbacks.onCloseRequested();
    }

    @Override
    public String getFragmentLogTag() {
        // Falls back lazily to the runtime class name and caches it in logTag.
        if (logTag == null) logTag = this.getClass().getSimpleName();
        return logTag;
    }

    /**
     * Reached when the adapter reports a swiped row, with the row's position and the position of
     * the header above it.
     */
    @Override
    public void onItemPositionChanged(int position, int header) {
        callbacks.onItemMoved(position, header);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onClick(View v) {
        // Only the list button starts the add flow.
        if (v.getId() == R.id.listButton) {
            onAddClicked(v);
        }
    }

    public void showChoicePicker(String title, List<ChoiceModel> models) {
        // The picker is built with request id 131317, and the selection callbacks below act only
        // on that id; 111114 is the id given to the contacts loader.
        ChoiceDataLoaderInfo loaderInfo = new ChoiceDataLoaderInfo(111114, title, null);
        new ChoicePickerBuilder(131317)
                .setCloseOnSelect(true)
                .setMultiSelect(true)
                .setLoadersEnabled(true)
                .addLoader(getStringSafe(R.string.picker_contacts_title), loaderInfo, models)
                .build()
                .show(getChildFragmentManager(), null);
    }

    /**
     * Confirming the picker opens the invite dialog instead of closing the flow.
     */
    @Override
    public void onSelectionConfirmed(int requestId) {
        if (requestId == 131317) {
            showInviteNewContactDialog();
        }
    }

    @Override
    public void onModelChecked(int requestId, ChoiceModel model) {
        // Each checked contact is forwarded on its own as it is checked; unchecking is not
        // reported.
        if (requestId == 131317) {
            callbacks.onChoiceSelected(model);
        }
    }

    @Override
    public void onModelUnchecked(int requestId, ChoiceModel model) {

    }

    @Override
    public void onPickerDismissed(int id) {

    }

    private void showInviteNewContactDialog() {
        // The dialog is made non-cancelable, so back presses and outside touches do not dismiss
        // it.
        InviteNewContactDialog inviteNewContactDialog = InviteNewContactDialog.newInstance(projectId, 4);
        inviteNewContactDialog.setCancelable(false);
        inviteNewContactDialog.show(getChildFragmentManager(), "InviteNewContactDialog");
    }
}
