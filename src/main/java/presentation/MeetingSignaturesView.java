package presentation;

import com.solrefen.solrefen.features.meeting.addmeeting.participants.ParticipantViewModel;

import java.util.List;

/**
 * Shows the participants of a meeting with their signatures.
 */
public interface MeetingSignaturesView {
    void showParticipants(List<ParticipantViewModel> participants);
}
