/*
 * Singleton that archives or unarchives a batch of documents on a background thread. archiveAsync
 * and unarchiveAsync copy the ID list and start a thread. That thread runs filterArchivable,
 * passes the remaining IDs to the repository, then broadcasts an update for the project. The
 * filter loads each document and keeps it only if it has a folder and passes the ARCHIVE_DOCUMENT
 * permission check. Both directions use the same filter and the same broadcast.
 */
package app.documents;

import dormelin.Permission;
import app.ui.attrs.PermissionManager;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.utils.BroadcastUtils;

import java.util.ArrayList;

public class DocumentCollector {
    /**
     * Set on the first getInstance call and reused after that.
     */
    private static DocumentCollector instance = null;

    protected String tag = "DocumentArchiveHelper";

    private DocumentCollector() {
    }

    /**
     * Keeps IDs in input order and silently drops documents that have no folder or fail the
     * permission check, so the result can be shorter than the input.
     */
    private ArrayList<String> filterArchivable(ArrayList<String> listOfDocumentsIDs) {
        Permission permission = PermissionManager.getInstance().getPermission(Permission.PermissionType
            .ARCHIVE_DOCUMENT);
        ArrayList<String> filteredDocuments = new ArrayList<>();
        for (String id : listOfDocumentsIDs) {
            try {
                KtDocument document = (KtDocument) new DocumentRepository().findById(id);
                // A null lookup result is thrown as the same not-found error as a missing entity,
                // so it also ends in the empty result below.
                if (document == null) {
                    throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
                }
                // The check uses both the stored permission info and the document's own permission
                // scope.
                // hasPermission(projectId, userId): the document's project, then its author.
                if (document.getFolder() != null
                    && permission.hasPermission(new DocumentRepository().getProjectIdByDocumentId(id),
                        document.getAuthorId() != null ? document.getAuthorId().getId() : "")) {
                    filteredDocuments.add(id);
                }
            } catch (EntityException e) {
                // A single missing document cancels the whole batch
                return new ArrayList<>();
            }
        }
        return filteredDocuments;
    }

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static DocumentCollector getInstance() {
        if (instance == null) {
            instance = new DocumentCollector();
        }
        return instance;
    }

    private void archive(ArrayList<String> listOfDocumentsIDs, String projectId) {
        // When the filter returns an empty list, the repository is still called with that empty
        // list and the broadcast below is still sent.
        ArrayList<String> filteredDocuments = filterArchivable(listOfDocumentsIDs);
        new DocumentRepository().archiveDocuments(filteredDocuments);
        broadcastUpdate(projectId);
    }

    private void unarchive(ArrayList<String> listOfDocumentsIDs, String projectId) {
        ArrayList<String> filteredDocuments = filterArchivable(listOfDocumentsIDs);
        new DocumentRepository().unarchiveDocuments(filteredDocuments);
        broadcastUpdate(projectId);
    }

    private void broadcastUpdate(String projectId) {
        // Archive and unarchive send the same action with only the project ID, so a receiver
        // cannot tell which operation ran.
        BroadcastUtils.sendBroadcast("com.solrefen.document_archive_updated", projectId);
    }

    public void archiveAsync(ArrayList<String> listOfDocumentsIDs, String projectId) {
        // The copy means later changes to the caller's list do not reach the background thread.
        ArrayList<String> documentsIDs = new ArrayList<>(listOfDocumentsIDs);
        // Each call starts its own thread, so two calls run in no fixed order relative to each
        // other.
        Thread t = new Thread(() -> archive(documentsIDs, projectId));
        t.start();
    }

    public void unarchiveAsync(ArrayList<String> listOfDocumentsIDs, String projectId) {
        ArrayList<String> documentsIDs = new ArrayList<>(listOfDocumentsIDs);
        Thread t = new Thread(() -> unarchive(documentsIDs, projectId));
        t.start();
    }
}
