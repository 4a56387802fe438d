package app.send;

/**
 * Outcome of sending a document to the server: its id once stored, the server's error code, or a
 * failure before the server answered.
 */
public interface SendDocumentListener {
    void onLogoUploaded(String documentId);

    void onUploadError(String errorCode);

    void onFailure(String errorCode);
}
