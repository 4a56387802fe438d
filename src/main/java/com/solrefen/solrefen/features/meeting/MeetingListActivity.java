package com.solrefen.solrefen.features.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.access.ActionProvider;
import app.permission.MeetingFieldPolicy;
import app.permission.NextMeetingPolicy;
import app.ui.attrs.PermissionManager;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.core.BaseActivity;
import com.solrefen.solrefen.features.meeting.addmeeting.MeetingAddActivity;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.room.models.meetings.KtMeeting;
import com.solrefen.solrefen.storages.AuthenticationInfo;

import features.FeatureKeys;
import observers.ResultObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The meetings of a project, to pick the one the project screen shows (or the whole project),
 * and to edit, archive, delete or continue a meeting. Started with "extra_project_id" and
 * "extra_selected_meeting_id"; it returns "extra_meeting" with the meeting picked, or
 * "extra_entire_project" true.
 */
public class MeetingListActivity extends BaseActivity implements MeetingListAdapter.MeetingListener {

    private String projectId;
    private MeetingListAdapter adapter;
    private View progress;

    @Override
    public String getLogTag() {
        return "MeetingListActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meeting_list;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.meeting_list_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        projectId = getIntent().getStringExtra("extra_project_id");
        progress = findViewById(R.id.meeting_list_progress);
        findViewById(R.id.meeting_list_entire_project).setOnClickListener(v -> onEntireProjectClicked());

        AuthenticationInfo session = SolreFenApplication.getInstance().getSessionInfo();
        ActionProvider actions = PermissionManager.getActionProvider();
        adapter = new MeetingListAdapter(this, new ArrayList<>(),
                session == null ? null : session.getUserId(),
                getIntent().getStringExtra("extra_selected_meeting_id"),
                this,
                actions.getMeetingAction(MeetingFieldPolicy.MeetingFieldAction.MEETING_EDIT),
                actions.getNextMeetingAction(NextMeetingPolicy.NextMeetingAction.CREATE_NEXT),
                actions.getMeetingAction(MeetingFieldPolicy.MeetingFieldAction.MEETING_ARCHIVE),
                actions.getProjectAction(FeatureKeys.FeatureKey.DOCUMENT_PRELOAD),
                actions.getMeetingAction(MeetingFieldPolicy.MeetingFieldAction.GENERATE_MEETING_REPORT));
        RecyclerView list = findViewById(R.id.meeting_list_recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadMeetings();
    }

    private void loadMeetings() {
        progress.setVisibility(View.VISIBLE);
        new MeetingRepository().observeMeetingsOfProject(projectId, 0, null, new ResultObserver<List<KtMeeting>>(getLogTag()) {
            @Override
            public void onSuccess(List<KtMeeting> meetings) {
                super.onSuccess(meetings);
                progress.setVisibility(View.GONE);
                adapter.updateMeetings(meetings);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                progress.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onEntireProjectClicked() {
        Intent data = new Intent();
        data.putExtra("extra_entire_project", true);
        setResult(RESULT_OK, data);
        finish();
    }

    private void openMeeting(String meetingId) {
        Intent intent = new Intent(this, MeetingAddActivity.class);
        intent.putExtra("project_id", projectId);
        intent.putExtra("meeting_id", meetingId);
        startActivity(intent);
    }

    // region MeetingListener
    @Override
    public void onMeetingClicked(KtMeeting meeting) {
        Intent data = new Intent();
        data.putExtra("extra_entire_project", false);
        data.putExtra("extra_meeting", meeting.getId());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onMeetingDetailsRequested(KtMeeting meeting) {
        openMeeting(meeting.getId());
    }

    @Override
    public void onMeetingEditRequested(String meetingId) {
        openMeeting(meetingId);
    }

    @Override
    public void onMeetingSignRequested(String meetingId) {
        openMeeting(meetingId);
    }

    /**
     * Archives the meeting, or restores it when it is archived.
     */
    @Override
    public void onMeetingShareRequested(String title, String meetingId, boolean isArchived) {
        MeetingRepository repository = new MeetingRepository();
        (isArchived ? repository.unarchiveMeeting(meetingId) : repository.archiveMeeting(meetingId))
                .subscribe(new ResultObserver<Boolean>(getLogTag()) {
                    @Override
                    public void onSuccess(Boolean done) {
                        super.onSuccess(done);
                        runOnUiThread(MeetingListActivity.this::loadMeetings);
                    }
                });
    }

    /**
     * Keeps the meeting's documents on the device.
     */
    @Override
    public void onMeetingPublishRequested(String meetingId) {
        new MeetingRepository().preloadDocumentsOfMeeting(meetingId, projectId);
        loadMeetings();
    }

    @Override
    public void onMeetingDeleteRequested(String meetingId) {
        new MeetingRepository().deleteMeeting(meetingId);
        loadMeetings();
    }

    /**
     * Creates the next occurrence of the meeting.
     */
    @Override
    public void onMeetingCopyRequested(KtMeeting meeting) {
        new MeetingRepository().generateNextOccurrence(meeting.getId())
                .subscribe(new ResultObserver<Boolean>(getLogTag()) {
                    @Override
                    public void onSuccess(Boolean done) {
                        super.onSuccess(done);
                        runOnUiThread(MeetingListActivity.this::loadMeetings);
                    }
                });
    }
    // endregion
}
