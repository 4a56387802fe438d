/*
 * Loads a meeting by id from a repository, shows its header, footer and remarks in a view, and
 * keeps the meeting across state saves. onCreate restores a serialized meeting from the bundle
 * when one is present. onRestoreState then either shows that meeting or, when none was restored,
 * loads it by id. onSaveState copies the view's current title, description and location back into
 * the meeting before serializing it, so text edits survive recreation.
 */
package app.meeting;

import android.os.Bundle;

import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.room.models.meetings.KtMeeting;
import com.solrefen.solrefen.utils.ApiLogger;

public class MeetingInformationPresenter implements StatefulLifecycle {
    private MeetingRepository repository;
    private MeetingInfoView view;
    private KtMeeting meeting;
    private String meetingId;
    protected String logTag = "MeetingInformationPresenter";
    private static String stateKey = "MEETING_OUTSTATE";

    public String getTag() {
        if (logTag == null) {
            logTag = this.getClass().getSimpleName();
        }
        return logTag;
    }

    public MeetingInformationPresenter(MeetingInfoView view, String meetingId, MeetingRepository repository) {
        this.view = view;
        this.meetingId = meetingId;
        this.repository = repository;
    }

    public void loadMeeting() {
        try {
            meeting = repository.getMeetingOrThrow(meetingId);
            // The footer is shown as the description and the remarks as the third value.
            view.showInformation(meeting.getHeader(), meeting.getFooter(), meeting.getRemarks());
        } catch (EntityException e) {
            // A failed lookup is only logged, so the meeting field keeps its earlier value and the
            // view is not updated.
            ApiLogger.errorThrowable(getTag(), e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(stateKey)) {
            meeting = (KtMeeting) savedInstanceState.getSerializable(stateKey);
        }
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        if (meetingId != null && meeting == null) {
            loadMeeting();
        } else if (meeting != null) {
            view.showInformation(meeting.getHeader(), meeting.getFooter(), meeting.getRemarks());
        }

    }

    @Override
    public void onSaveState(Bundle savedInstanceState) {
        // With no meeting loaded nothing is written, so a later onCreate finds no key and the
        // meeting is loaded by id again.
        if (meeting == null) return;
        meeting.setHeader(view.getTitle());
        meeting.setFooter(view.getDescription());
        meeting.setRemarks(view.getLocation());
        savedInstanceState.putSerializable(stateKey, meeting);
    }
}
