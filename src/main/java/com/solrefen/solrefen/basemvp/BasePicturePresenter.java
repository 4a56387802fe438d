/*
 * Turns picked or captured picture files into note documents of one project and reports each step
 * to a PictureView. uploadPictures hands every path to DocumentManager with a random UUID name.
 * The callback onPictureUploaded then creates the document through the repository, records a
 * DocumentDetails entry in createdNoteDocumentInfo and notifies the view twice. That list and
 * projectId are marked @State so the matching saver can write them to a Bundle and read them back.
 * Every view call is null-checked, so a callback that arrives after the view is gone still updates
 * the repository and the list.
 */
package com.solrefen.solrefen.basemvp;

import android.content.Context;
import android.net.Uri;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.DrawingRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteDocumentRepository;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CameraUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.UriUtils;
import com.evernote.android.state.State;

import java.util.ArrayList;
import java.util.UUID;

import app.document.model.DocumentDetails;
import app.fragments.StatefulPresenter;
import app.listeners.DocumentManager;
import app.listeners.StoredDocumentInfo;
import app.picture.PictureView;

public class BasePicturePresenter extends StatefulPresenter {

    protected PictureView view;
    protected DocumentManager pictureUploader;
    protected DocumentRepository noteDocumentRepository;
    protected DrawingRepository storageRepository;
    protected NoteDocumentRepository attachmentRepository;

    @State
    protected ArrayList<DocumentDetails> createdNoteDocumentInfo;
    @State
    protected String projectId;

    public BasePicturePresenter(PictureView view, String projectId) {
        this.view = view;
        this.pictureUploader = DocumentManager.getInstance();
        this.noteDocumentRepository = new DocumentRepository();
        this.storageRepository = new DrawingRepository();
        this.attachmentRepository = new NoteDocumentRepository();
        this.projectId = projectId;
        // Never null after construction, so addNoteDocumentInfo appends without a null check.
        this.createdNoteDocumentInfo = new ArrayList<>();
    }

    /**
     * Callback for storeFromFile. A null or empty fullPath is treated as a failed store: only the
     * loading indicator is hidden, and no document or list entry is created. Otherwise the order
     * is: stop loading, persist the document, add the list entry (which fires
     * onNoteDocumentCreated), then fire onNoteDocumentAdded with the same DocumentDetails.
     */
    private void onPictureUploaded(String fullPath, Uri contentUri, StoredDocumentInfo storedInfo) {
        if (StringUtils.isNullOrEmpty(fullPath)) {
            if (view != null) {
                view.hideLoading();
            }
            return;
        }
        if (view != null) {
            view.setLoading(false);
        }
        createNoteDocument(fullPath, storedInfo);
        DocumentDetails info = addNoteDocumentInfo(fullPath);
        if (view != null) {
            view.onNoteDocumentAdded(info);
        }
    }

    protected void createNoteDocument(String fullPath, StoredDocumentInfo storedInfo) {
        createNoteDocumentWithFile(fullPath, storedInfo, null, null);
    }

    /**
     * An EntityException from the repository is reported through ApiLogger and swallowed, so
     * onPictureUploaded still adds the list entry and notifies the view.
     */
    protected void createNoteDocumentWithFile(String fullPath, StoredDocumentInfo storedInfo, String text,
                                              Uri textFileUri) {
        try {
            // A file name is resolved from textFileUri only when text is non-empty.
            // createNoteDocument passes null text, so it never touches the Uri and sends a null
            // file name.
            String fileName = StringUtils.isNullOrEmpty(text) ? null :
                    UriUtils.getFileName2(SolreFenApplication.getAppContext(), textFileUri);
            noteDocumentRepository.createDocument(fullPath, storedInfo, projectId, text, fileName);
        } catch (EntityException e) {
            ApiLogger.errorReport(getLogTag(), "Exception in creating a note document", e, true);
        }
    }

    /**
     * Unlike creation, the file name is always resolved from the Uri, whatever text holds.
     */
    protected void updateNoteDocument(String documentId, Uri file, String text) {
        String fileName = UriUtils.getFileName2(SolreFenApplication.getAppContext(), file);
        noteDocumentRepository.updateDocumentFile(documentId, text, fileName);
    }

    public String getLogTag() {
        return "BasePicturePresenter";
    }

    /**
     * Each path is started on its own: loading is switched on before each store call and switched
     * off again by each callback. The UUID gives every stored file a distinct name, so the same
     * path listed twice still leads to two separate stores.
     */
    public void uploadPictures(ArrayList<String> filePaths) {
        for (String fullPath : filePaths) {
            if (view != null) {
                view.setLoading(true);
            }
            String fileName = UUID.randomUUID().toString();
            pictureUploader.storeFromFile(
                    fullPath, fileName, this::onPictureUploaded);
        }
    }

    /**
     * Uses the local path as the description and marks the entry favorite. The same instance is
     * appended to the saved list, passed to the view together with projectId, and returned for
     * onNoteDocumentAdded.
     */
    protected DocumentDetails addNoteDocumentInfo(String localPath) {
        DocumentDetails info = new DocumentDetails();
        info.setDescription(localPath);
        info.setFavorite(true);
        createdNoteDocumentInfo.add(info);
        if (view != null) {
            view.onNoteDocumentCreated(info, projectId);
        }
        return info;
    }

    /**
     * Only resolves the photo directory; a null or empty result shows the no-picture error instead
     * of calling showPicture.
     */
    public void pickPicture(Context context) {
        String path = CameraUtils.getPhotoDirectory(context);
        if (StringUtils.isNullOrEmpty(path)) {
            if (view != null) {
                view.showNoPictureError();
            }
            return;
        }
        if (view != null) {
            view.showPicture(path);
        }
    }
}
