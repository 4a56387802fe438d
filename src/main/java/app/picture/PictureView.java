package app.picture;

import app.document.model.DocumentDetails;

/**
 * A screen that adds pictures to a note: it shows the upload progress and the pictures as they
 * are stored.
 */
public interface PictureView {

    void setLoading(boolean isLoading);

    void hideLoading();

    /** A picture was stored and its note document requested. */
    void onNoteDocumentAdded(DocumentDetails info);

    /** A note document entry was made for a stored picture of the project. */
    void onNoteDocumentCreated(DocumentDetails info, String projectId);

    /** There is no folder to take a photo into. */
    void showNoPictureError();

    /** Take a photo into this folder. */
    void showPicture(String path);
}
