package app.contacts.ui;

import app.document.model.ParticipantDetails;

import java.util.List;

public interface ParticipantsView {

    void showParticipants(List<ParticipantDetails> participants);

    void showLoading();

    void hideLoading();

    /**
     * Offers the wireless settings when a refresh needs the network.
     */
    void showNoNetworkDialog();
}
