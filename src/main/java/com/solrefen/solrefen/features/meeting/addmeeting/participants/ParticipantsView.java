/*
 * Contract for the view that displays the participant rows, headers and items together.
 */
package com.solrefen.solrefen.features.meeting.addmeeting.participants;

import java.util.List;

public interface ParticipantsView {
    void showParticipants(List<ParticipantViewModel> participants);
}
