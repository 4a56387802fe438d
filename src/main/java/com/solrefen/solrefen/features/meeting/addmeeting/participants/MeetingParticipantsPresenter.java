/*
 * Holds the participant list for the participants screen and keeps it when the screen is
 * recreated. A list saved under BUNDLE_PARTICIPANT takes priority over the models passed in.
 * onCreate pushes the held list to the view, and updateParticipants replaces it and redraws.
 * onSaveInstanceState wraps the list with Parceler for the next construction.
 */
package com.solrefen.solrefen.features.meeting.addmeeting.participants;

import android.os.Bundle;

import org.parceler.Parcels;

import java.util.List;

public class MeetingParticipantsPresenter implements ParticipantsPresenter {
    protected String logTag = "MeetingParticipantsPresenter";

    private ParticipantsView view;
    private List<ParticipantViewModel> participants;

    public MeetingParticipantsPresenter(Bundle savedInstanceState, List<ParticipantViewModel> models, ParticipantsView view) {
        if(savedInstanceState != null && savedInstanceState.containsKey("BUNDLE_PARTICIPANT")) {
            participants = Parcels.unwrap(savedInstanceState.getParcelable("BUNDLE_PARTICIPANT"));
        } else {
            participants = models;
        }
        this.view = view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        view.showParticipants(participants);
    }

    @Override
    public void updateParticipants(List<ParticipantViewModel> models) {
        participants = models;
        view.showParticipants(models);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("BUNDLE_PARTICIPANT", Parcels.wrap(participants));
    }
}
