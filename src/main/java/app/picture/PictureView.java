package app.picture;

import app.document.model.DocumentDetails;

/**
 * The screen side of BasePicturePresenter: the pictures and files it stores for a note or a form,
 * and the loading state while it does.
 */
public interface PictureView {

    void setLoading(boolean loading);

    void hideLoading();

    /**
     * A stored picture was added to the list of documents being created.
     */
    void onNoteDocumentAdded(DocumentDetails info);

    /**
     * A document entry was created for the project.
     */
    void onNoteDocumentCreated(DocumentDetails info, String projectId);

    /**
     * No folder could be found to take the picture into.
     */
    void showNoPictureError();

    /**
     * Opens the camera to take pictures into the given folder.
     */
    void showPicture(String path);
}
