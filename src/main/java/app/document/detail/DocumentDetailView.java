/*
 * Callbacks the presenter drives to show a document, open its details, offer share options and
 * toggle the loading indicator.
 */
package app.document.detail;

import app.listeners.DocumentMenuController;

import com.solrefen.solrefen.room.models.documents.KtDocument;

public interface DocumentDetailView {

    void showDocument(KtDocument document, boolean readOnly, String projectId);

    void openDetails(String id, String userId);

    /**
     * The booleans and statuses are passed through from the presenter's current document and
     * permission state.
     */
    void showShareOptions(DocumentMenuController documentDownload, boolean readonly, boolean archived, boolean documentArchived, boolean downloaded, String planStatus, String preloadStatus, String userId);

    void setLoadingViewVisible(boolean b);

    void setSelectedDocument(String documentId);
}
