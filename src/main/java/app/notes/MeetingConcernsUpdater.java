/*
 * Rebuilds the concern records of a meeting from the participant list being edited. build() loads
 * the stored concerns when the meeting already has an id. matchConcerns() then walks the
 * participants in list order, updating the stored concern whose user id matches or creating a new
 * one, and it removes each matched concern from currentConcerns. Whatever is left in
 * currentConcerns has no participant, so markRemovedConcerns() disables it and appends it to the
 * result. Display orders follow participant order from 0, and analytics events are logged for
 * role, ordering, signature and addition changes.
 */
package app.notes;

import app.model.ForeignKey;

import com.solrefen.solrefen.features.meeting.addmeeting.participants.ParticipantItemViewModel;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.room.models.meetings.KtMeeting;
import com.solrefen.solrefen.room.models.meetings.KtMeetingConcern;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.DateTimeUtils;
import com.solrefen.solrefen.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MeetingConcernsUpdater {

    protected String tag = "MeetingConcernsUpdater";
    private final List<ParticipantItemViewModel> participants;
    private final MeetingRepository repository;
    private final KtMeeting meeting;
    /**
     * Working list of stored concerns: build() fills it and matchConcerns() removes each matched
     * entry from it, so afterwards only unmatched ones remain.
     */
    private List<KtMeetingConcern> currentConcerns;
    /**
     * Result of the last build(): matched and new concerns in participant order, followed by the
     * disabled leftovers.
     */
    private List<KtMeetingConcern> updatedConcerns ;

    public MeetingConcernsUpdater(KtMeeting meeting,
                                  List<ParticipantItemViewModel> participants,
                                  MeetingRepository repository) {
        this.meeting = meeting;
        this.participants = participants;
        this.repository = repository;
    }

    /**
     * Used only for participants with no stored match; initNewEntity runs before the setters, and
     * the concern is tied to the meeting's id and the participant's user id.
     */
    private KtMeetingConcern newConcern(ParticipantItemViewModel pivm, final KtMeeting meeting, int order) {
        KtMeetingConcern concern = new KtMeetingConcern();
        repository.initNewEntity(concern);
        concern.setAccessRightLevel(pivm.accessRightLevel);
        concern.setOwner(pivm.isOwner);
        concern.setMeetingId(new ForeignKey(meeting.getId()));
        concern.setPresenceStatus(pivm.status);
        concern.setSignature(pivm.signaturePointString);
        concern.setSignatureDate(pivm.signatureDate);
        concern.setUserId(new ForeignKey(pivm.userId));
        concern.setDisplayOrder(order);
        concern.setDisabled(false);
        return concern;
    }

    // Concerns left unmatched belong to participants that were removed: disable them.
    private void markRemovedConcerns() {
        // Loops over a copy because currentConcerns is modified inside the loop, and removing from
        // a list during its own for-each would throw ConcurrentModificationException.
        List<KtMeetingConcern> copy = new ArrayList<>(currentConcerns);
        for (KtMeetingConcern c : copy) {
            c.setDisabled(true);
            currentConcerns.remove(c);
            updatedConcerns.add(c);
        }
    }

    private void updateConcern(int order, KtMeetingConcern concern, ParticipantItemViewModel pivm) {
        concern.setPresenceStatus(pivm.status);
        concern.setDisabled(false);
        concern.setSignature(pivm.signaturePointString);
        concern.setSignatureDate(pivm.signatureDate);
        concern.setDisplayOrder(order);
        concern.setAccessRightLevel(pivm.accessRightLevel);
        concern.setModifiedProperties(Arrays.asList("Signature", "PresenceStatus", "IsDisabled", "AccessRightLevel", "DisplayOrder", "Meeting", "IsOwner", "SignatureDate", "User"));
    }

    private List<KtMeetingConcern> matchConcerns() {
        List<KtMeetingConcern> updatedConcerns = new ArrayList<>();
        // Starts at -1 so the first participant, matched or new, gets order 0; order advances
        // exactly once per participant, so participants A, B, C get 0, 1, 2.
        int order = -1;
        for (ParticipantItemViewModel pivm : participants) {
            boolean found = false;
            for (KtMeetingConcern c : currentConcerns) {
                if (c.getUserId() != null && c.getUserId().getId() != null && c.getUserId().getId().equals(pivm.userId)) {
                    order++;
                    if (c.getAccessRightLevelValue() != pivm.accessRightLevel) {
                        AnalyticsTracker.logEditUserRole(4);
                    }
                    // Logs a reordering only when the stored order is greater than the new one: a
                    // concern stored at 2 whose participant is now first (order 0) logs, but one
                    // moving from 0 to 1 does not.
                    if (c.getDisplayOrderValue() > order) {
                        AnalyticsTracker.logEditUserOrdering(4);
                    }
                    if (DateTimeUtils.compareNullableDates(pivm.signatureDate, c.getSignatureDate()) != 0) {
                        AnalyticsTracker.logEditSignature(4);
                    }
                    updateConcern(order, c, pivm);
                    found = true;
                    // Removing from currentConcerns inside its own for-each works only because
                    // break follows at once; it also means a second participant with the same user
                    // id finds no match and gets a new concern.
                    currentConcerns.remove(c);
                    updatedConcerns.add(c);
                    break;
                }
            }
            if (!found) {
                KtMeetingConcern concern = newConcern(pivm, meeting, ++order);
                updatedConcerns.add(concern);
                AnalyticsTracker.logAddUserToList(4);
                if(pivm.signatureDate != null) {
                    AnalyticsTracker.logEditSignature(4);
                }
            }
        }
        return updatedConcerns;
    }

    public List<KtMeetingConcern> build() {
        // A meeting without an id has nothing stored, so every participant becomes a new concern.
        if (!StringUtils.isNullOrEmpty(meeting.getId())) {
            currentConcerns = repository.fetchMeetingConcerns(meeting.getId());
        } else {
            currentConcerns = new ArrayList<>();
        }
        updatedConcerns = matchConcerns();
        // Must follow matchConcerns(), once matched entries are gone from currentConcerns; e.g.
        // stored concerns for B and C with participants A, B give [new A at 0, B at 1, C
        // disabled].
        markRemovedConcerns();
        return updatedConcerns;
    }
}
