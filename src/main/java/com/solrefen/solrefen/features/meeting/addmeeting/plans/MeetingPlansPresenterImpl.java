/*
 * Keeps the ordered list of document view models for one meeting and pushes the whole list to
 * MeetingPlansView after each change. The list starts null. onCreate fills it from saved state or
 * from the meeting's documents in DocumentRepository, and addDocument creates it if it is still
 * missing. The same list object is handed to the view, so the adapter displays it by reference.
 */
package com.solrefen.solrefen.features.meeting.addmeeting.plans;

import android.os.Bundle;

import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MeetingPlansPresenterImpl implements MeetingPlansPresenter {
    private ArrayList<com.solrefen.solrefen.features.meeting.addmeeting.plans.MeetingDocumentViewModel> documents;
    private MeetingPlansView view;
    private String meetingId;

    protected String logTag = "MeetingPlansPresenter";


    public MeetingPlansPresenterImpl(MeetingPlansView view, String meetingId) {
        this.view = view;
        this.meetingId = meetingId;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state takes priority over the repository. If the bundle holds no stored list,
        // documents stays null and nothing is shown.
        if (savedInstanceState != null) {
            this.documents = org.parceler.Parcels.unwrap(savedInstanceState.getParcelable("DOCUMENT_TILEPATH_MAP"));
            if (documents == null)
                return;
            view.showDocuments(documents);

        } else {
            // Without a meeting id no list is created, so removeDocument would throw until
            // addDocument has created one.
            if(StringUtils.isNullOrEmpty(meetingId)) {
                return;
            }
            documents = new ArrayList<>();
            List<KtDocument> docList = new DocumentRepository().getMeetingDocuments(meetingId, null);
            com.solrefen.solrefen.features.meeting.addmeeting.plans.MeetingDocumentViewModel d;
            for (KtDocument doc: docList) {
                d = com.solrefen.solrefen.features.meeting.addmeeting.plans.MeetingDocumentViewModel.generateDocumentItemViewModel(doc);
                documents.add(d);
            }

            view.showDocuments(documents);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the key that onCreate reads back.
        outState.putParcelable("DOCUMENT_TILEPATH_MAP", org.parceler.Parcels.wrap(documents));
    }

    @Override
    public void removeDocument(com.solrefen.solrefen.features.meeting.addmeeting.plans.MeetingDocumentViewModel item) {

        if (documents == null) {
            throw new IllegalStateException("Can not delete photo from null document Map");
        }

        // Matches by equals, that is by unique id, and removes only the first match. An item not
        // in the list leaves the list unchanged.
        documents.remove(item);

        view.showDocuments(documents);
    }


    @Override
    public void addDocument(String documentId, String documentName, String relativePath, String extraId) {

        if (documents == null) {
            documents = new ArrayList<>(3);
        }

        com.solrefen.solrefen.features.meeting.addmeeting.plans.MeetingDocumentViewModel mdi;

        // check that the document exists
        try {
            KtDocument doc = new DocumentRepository().findById(documentId);
            // A missing document becomes an EntityException so it takes the same logging path.
            // Nothing is added and the view is not refreshed.
            if (doc == null) throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);

            new DocumentRepository().recordEntityChange(doc);

            mdi = com.solrefen.solrefen.features.meeting.addmeeting.plans.MeetingDocumentViewModel.generateDocumentItemViewModel(doc);
            // Overwrites the document's own extraId with the caller's, which then becomes the
            // entry's unique id.
            mdi.extraId = extraId;
            documents.add(mdi);

            view.showDocuments(documents);
        } catch (EntityException e) {
            ApiLogger.errorThrowable(getLogTag(), e);
        }
    }


    public String getLogTag() {
        if (logTag == null) {
            logTag = getClass().getSimpleName();
        }
        return logTag;
    }
}
