/*
 * Contract for the meeting document list logic: it adds and removes entries and receives the
 * fragment's lifecycle callbacks and state save, so the list survives recreation.
 */
package com.solrefen.solrefen.features.meeting.addmeeting.plans;

import android.os.Bundle;

public interface MeetingPlansPresenter {
    public void removeDocument(com.solrefen.solrefen.features.meeting.addmeeting.plans.MeetingDocumentViewModel item);
    public void addDocument(String documentId, String documentName, String relativePath, String extraId);
    void onCreate(Bundle savedInstanceState);

    void onStart();
    void onResume();
    void onStop();
    void onSaveInstanceState(Bundle outState);

}
