/*
 * Loads the participants of a project or meeting into a ParticipantsView and keeps the loading
 * indicator up until both the local load and the network refresh are idle, tracked by two flags.
 * onResume and a successful token check call loadParticipants, which picks a repository query from
 * launchType, projectId and meetingId and runs it asynchronously. The result passes through
 * publishParticipants to a Handler that shows it. Search input is debounced through a second
 * Handler before it triggers a reload with the new key. Fields marked @State are restored in
 * onCreate and saved in onSaveInstanceState through StateSaver.
 */
package com.solrefen.solrefen.features.participant.list;

import mainthread.SchedulerProvider;

import app.ui.attrs.PermissionManager;

import app.document.model.ParticipantDetails;

import app.network.TokenManager;

import app.intercom.SyncCoordinator;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.AccessRightRepository;
import com.solrefen.solrefen.repository.ktrepositories.ContactDetailsRepository;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.room.models.meetings.KtMeeting;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import contact.stats.ContactStatsPolicy;

import schedulers.IoScheduler;

import observers.ResultObserver;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

import app.contacts.ui.ParticipantsPresenterContract;
import app.contacts.ui.ParticipantsView;

public class ParticipantsPresenter implements ParticipantsPresenterContract {

    protected String tag = ParticipantsPresenter.class.getSimpleName();

    private String className = getClass().getSimpleName();

    ParticipantsView view;

    @State
    boolean isLoadingFromNetwork;
    @State
    boolean isLoadingFromLocal;
    @State
    String searchingKey;
    @State
    String searchedKey;
    @State
    int launchType;
    @State
    String projectId;
    @State
    String meetingId;
    /**
     * Recomputed on every load, and for a private meeting replaced by the meeting-edit right. When
     * it is false and the list is not empty, an extra "add more" entry is appended.
     */
    boolean isProjectMember = false;

    /**
     * Null until the first load finishes, then replaced with a new list on each load, including an
     * empty list on error.
     */
    List<ParticipantDetails> participants;

    /**
     * Built without a Looper argument, so it runs on the Looper of the thread that created the
     * presenter. This is the only place that clears isLoadingFromLocal, so the local load counts
     * as done only after the list reaches the view.
     */
    Handler displayHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            view.showParticipants(participants);
            isLoadingFromLocal = false;
            onLocalLoadDone();
            return false;
        }
    });

    Handler searchHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Skips the reload when the debounced key equals the last searched one. For example,
            // after a search for "ab", typing "abc" and deleting back to "ab" within the delay
            // causes no new query.
            if (searchingKey.equals(searchedKey)) return false;
            searchedKey = searchingKey;

            onSearchKeyChanged();

            return false;
        }
    });

    public ParticipantsPresenter(@NonNull ParticipantsView view, int launchType, String projectId, String meetingId) {
        this.view = view;
        this.launchType = launchType;
        this.projectId = projectId;
        this.meetingId = meetingId;
    }

    private void onLocalLoadDone() {
        stopLoadingIfIdle();
    }

    private void onSearchKeyChanged() {
        loadParticipants();
    }

    /**
     * Sets each entry's checked flag to whether the current user may view stats for that
     * participant's user id in this project, which includes any appended "add more" entry. This
     * relies on participants being non-null, which publishParticipants checks first.
     */
    private void loadContactStats() {
        for (ParticipantDetails participantDetails : participants) {
            boolean isViewAllowed = PermissionManager.getActionProvider()
                    .getContactAction(ContactStatsPolicy.Permission.VIEW_CONTACT_STATS)
                    .canViewStats(projectId, participantDetails.getUserId());
            participantDetails.setChecked(isViewAllowed);
        }
    }

    @Override
    public void toggleContactStats() {
    }

    @Override
    public void search(String searchKey) {
        searchingKey = searchKey;
        // Debounce: only search once typing pauses
        searchHandler.removeMessages(0);
        // Each call cancels the pending message and schedules a new one. Keystrokes at 0, 200 and
        // 400 ms therefore produce one search at 900 ms.
        searchHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void stopNetworkLoading() {
        isLoadingFromNetwork = false;
        stopLoadingIfIdle();
    }

    @Override
    public void onSyncFinished(boolean needToRefreshData) {
        // When there is nothing to refresh, isLoadingFromNetwork is left unchanged, so the
        // indicator may stay up.
        if (!needToRefreshData) return;

        isLoadingFromNetwork = false;
        stopLoadingIfIdle();
        loadParticipants();
    }

    @Override
    public void setLaunchParams(int launchType, String meetingId) {
        this.launchType = launchType;
        this.meetingId = meetingId;
    }

    @Override
    public void refreshFromNetwork() {
        // Each path that does not start a token check clears the network flag at once. Only the
        // offline path also shows a dialog; a paused sync ends silently.
        if (NetworkUtils.isConnected()) {
            if (!SyncCoordinator.getInstance().isPaused()) {
                TokenManager.getInstance().ensureValidToken(this::onNetworkSyncResult, className);
            } else {
                isLoadingFromNetwork = false;
                stopLoadingIfIdle();
            }
        } else {
            isLoadingFromNetwork = false;
            stopLoadingIfIdle();
            view.showNoNetworkDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        StateSaver.restoreInstanceState(this, savedState);
    }

    @Override
    public void onResume() {
        // The flag is set before the local load, so stopLoadingIfIdle keeps the indicator up until
        // a network callback clears it. onResume does not call refreshFromNetwork itself.
        isLoadingFromNetwork = true;
        loadParticipants();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
    }

    private void stopLoadingIfIdle() {
        // The indicator hides only when both flags are false, so whichever load finishes last
        // hides it.
        if (!isLoadingFromLocal && !isLoadingFromNetwork)
            view.hideLoading();
    }

    private void onNetworkSyncResult(boolean isSuccess) {
        if (isSuccess) {
            isLoadingFromNetwork = true;
            loadParticipants();

            // This uses the application's current project id, not this presenter's projectId
            // field.
            SyncCoordinator.getInstance().refreshParticipantScreen(SolreFenApplication.getCurrentProjectId());
        } else {
            isLoadingFromNetwork = false;
            stopLoadingIfIdle();
        }
    }

    /**
     * Chooses the query source. launchType 0 with a projectId loads project participants.
     * Otherwise, given a meetingId, a public meeting loads project participants and a non-archived
     * private meeting loads meeting participants with the meeting-edit right. A missing or
     * archived meeting, or no usable id, leaves the source null and yields an empty list.
     */
    private void loadParticipants() {
        isLoadingFromLocal = true;
        view.showLoading();

        ResultObserver<List<ParticipantDetails>> observer = new ResultObserver<List<ParticipantDetails>>() {
            @Override
            public void onSuccess(List<ParticipantDetails> participantDetails) {
                super.onSuccess(participantDetails);

                // The repository list is changed in place, so it must be mutable. An empty or null
                // result gets no extra entry.
                if (!isProjectMember && !CollectionUtils.isNullOrEmpty(participantDetails)) {
                    ParticipantDetails addMoreParticipantItem = new ParticipantDetails(SolreFenApplication.getInstance().getString(R.string.participants_add_more), true);
                    participantDetails.add(addMoreParticipantItem);
                }

                participants = participantDetails;
                onParticipantsLoaded();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On error an empty list is still published, so the display Handler runs and
                // clears isLoadingFromLocal.
                participants = new ArrayList<>();
                onParticipantsLoaded();
            }
        };

        ContactDetailsRepository contactDetailsRepository = new ContactDetailsRepository();
        AccessRightRepository accessRightRepository = new AccessRightRepository();
        isProjectMember = accessRightRepository.isProjectEditable(projectId);
        Single<List<ParticipantDetails>> source = null;
        if (launchType == 0 && !StringUtils.isNullOrEmpty(projectId)) {
            source = contactDetailsRepository.getProjectParticipants(projectId, searchingKey, false, isProjectMember);
        } else if (!StringUtils.isNullOrEmpty(meetingId)) {
            MeetingRepository meetingRepository = new MeetingRepository();
            KtMeeting meeting = meetingRepository.findById(meetingId);

            if (meeting != null && meeting.isPublicValue()) {
                source = contactDetailsRepository.getProjectParticipants(projectId, searchingKey, false, isProjectMember);
            } else if (meeting != null && !meeting.isArchivedValue()) {
                isProjectMember = accessRightRepository.isMeetingEditable(projectId, meetingId);
                source = contactDetailsRepository.getMeetingParticipants(meeting, searchingKey, isProjectMember);
            }
        }

        // With no source, the empty list is published on the calling thread without going through
        // Rx.
        if (source == null) {
            participants = new ArrayList<>();
            onParticipantsLoaded();
        } else {
            // Results are observed on SchedulerProvider.mainThread(), so the observer's writes to
            // participants and its calls to the view happen there.
            source.subscribeOn(SchedulerProvider.io()).subscribeOn(IoScheduler.io()).observeOn(SchedulerProvider.mainThread()).subscribe(observer);
        }
    }

    private void onParticipantsLoaded() {
        publishParticipants();
    }

    private void publishParticipants() {
        // A null result from the query arrives here. In that case no display message is sent and
        // only the indicator is hidden.
        if (participants == null) {
            view.hideLoading();
            return;
        }

        loadContactStats();
        // hideLoading below runs as soon as the message is queued, before the Handler shows the
        // list and rechecks both flags.
        displayHandler.sendEmptyMessage(0);
        view.hideLoading();
    }
}
