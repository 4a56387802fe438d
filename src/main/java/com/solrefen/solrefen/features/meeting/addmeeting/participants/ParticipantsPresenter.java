/*
 * Contract for the participants screen presenter: create from a saved Bundle, replace the
 * participant list, save state.
 */
package com.solrefen.solrefen.features.meeting.addmeeting.participants;

import android.os.Bundle;

import java.util.List;

public interface ParticipantsPresenter {
    void onCreate(Bundle savedInstanceState);

    void updateParticipants(List<ParticipantViewModel> items);

    void onSaveInstanceState(Bundle outState);
}
