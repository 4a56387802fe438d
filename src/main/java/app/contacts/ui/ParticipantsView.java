package app.contacts.ui;

import app.document.model.ParticipantDetails;

import java.util.List;

public interface ParticipantsView {

    void showContacts(List<ParticipantDetails> contacts);

    void showProgress();

    void hideProgress();

    /**
     * A separate callback for the case where there are no contacts to list.
     */
    void showContactsEmpty();
}
