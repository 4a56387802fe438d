/*
 * Callbacks the presenter uses to update the meeting screen: title and date text, the participant
 * list with its summary and counts, signature progress, the participant picker with its URL and
 * choices, and notice of a finished save with the meeting id.
 */
package com.solrefen.solrefen.features.meeting.addmeeting;

import com.solrefen.solrefen.features.meeting.addmeeting.participants.ParticipantViewModel;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;

import java.util.List;

public interface MeetingAddView {
    void showParticipantPicker(String url, List<ChoiceModel> choices);

    void showParticipantSummary(List<ParticipantViewModel> participants);

    void showSignatureProgress(int pending, int unsigned);

    void showTitle(String headerText);

    void onMeetingSaved(String id, boolean hasChanges);

    void showDate(String formattedText);

    void showParticipantCount(int countParticipants);

    void showParticipants(List<ParticipantViewModel> participants);

    void showAllCounts(List<ParticipantViewModel> participants, int countParticipants, int countPending, int countUnsigned);
}
