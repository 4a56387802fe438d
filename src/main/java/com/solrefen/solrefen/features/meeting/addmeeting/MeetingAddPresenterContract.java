/*
 * Operations the meeting add or edit screen calls on its presenter: lifecycle and state hooks,
 * participant edits, picker requests, adding and removing documents, signature capture and the
 * final save. MeetingAddPresenter implements it, and the positions given to onParticipantRemoved
 * and onSignatureCaptured index its participant list.
 */
package com.solrefen.solrefen.features.meeting.addmeeting;

import android.graphics.Point;
import android.os.Bundle;

import com.solrefen.solrefen.features.meeting.addmeeting.participants.ParticipantViewModel;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public interface MeetingAddPresenterContract {
    void setParticipants(List<ParticipantViewModel> participants);

    void restoreState(Bundle savedInstanceState);

    void onPickerRefreshed();

    void onPickerRequested();

    void onParticipantRemoved(int participant, int header);

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void removeDocument(String randomMeetingId);

    void onSignatureCaptured(ArrayList<Point> signature, int signedParticipant);

    void saveMeeting(String meetingCode, int numbering, String meetingTitle, String meetingFloor, String meetingBuilding, Date meetingDate, String header, String footer, String remarks, boolean removeParticipant);

    void addDocument(String docId, String randomId);

    void loadParticipants();

    void addParticipant(ChoiceModel participantToAdd);
}
