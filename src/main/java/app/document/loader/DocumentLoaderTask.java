/*
 * Runs one document preload as a background task. doInBackground checks connectivity, the preload
 * flag in DocumentPreloadManager, the sync pause and the session. It then marks the stored
 * document "preloading", downloads it through preloadDocument, and marks it "preloaded" on
 * success. Each status change saves the entity and calls publishProgress, so onProgressUpdate
 * passes the stored status and subject to the listener, and onPostExecute passes the final code.
 * Result codes are 1 for success, 2 for failure or no network, 3 when the document is not
 * preloading, 4 when sync is paused or there is no token service, and 6 and 5 for locked-account
 * and bad-credential errors.
 */
package app.document.loader;

import app.briraria.DocumentPreloadManager;
import app.fragments.BaseAsyncTask;
import app.intercom.SyncCoordinator;
import app.network.SessionManager;

import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.DocumentPreloadRepository;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.models.documents.KtDocumentPreload;
import com.solrefen.solrefen.sync.exceptions.NetworkingException;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.NetworkUtils;

import java.io.IOException;

public class DocumentLoaderTask extends BaseAsyncTask<Void, Void, Integer> {
    private String documentId;
    private String sha1;
    /**
     * Loaded lazily from DocumentRepository by updateStatus or by either callback, then reused so
     * later status reads see the same entity.
     */
    private KtDocument document;
    private DocumentLoadListener listener;
    private DocumentPreloadRepository preloadRepository;

    public DocumentLoaderTask(String documentId, String sha1, DocumentLoadListener listener) {
        logTag = "DocumentLoaderAsyncTask";
        this.documentId = documentId;
        this.sha1 = sha1;
        this.listener = listener;
        preloadRepository = new DocumentPreloadRepository();
    }

    private boolean isNotPreloading() {
        return !DocumentPreloadManager.getInstance().isPreloading(documentId);
    }

    /**
     * Returns true without downloading when the document is no longer marked as preloading or sync
     * is paused, leaving doInBackground's later checks to pick code 3 or 4. Otherwise it resolves
     * the projectId and tries DocumentPreloader up to three times.
     */
    private boolean preloadDocument() throws IOException, NetworkingException, EntityException {

        if (!DocumentPreloadManager.getInstance().isPreloading(documentId)) {
            return true;
        }

        if (SyncCoordinator.getInstance().isPaused()) {
            return true;
        }

        KtDocumentPreload documentPreload = new DocumentPreloadRepository().findPreload(documentId);
        String projectId;
        // Falls back to DocumentRepository when the preload record or its projectId is missing,
        // and logs an error even when the fallback finds a project id.
        if (documentPreload == null || documentPreload.getProjectId() == null) {
            projectId = new DocumentRepository().getProjectIdByDocumentId(documentId);
            ApiLogger.error(getLogTag(), "Could not retrieve projectId from DocumentPreload", new IllegalStateException());
        } else {
            projectId = documentPreload.getProjectId();
        }

        // Attempts run for i = 0, 1 and 2, and the first failure and the second each sleep 30
        // seconds, so three failures wait about 60 seconds in all. The third failure sets status
        // "fail" and the loop ends, returning false. Exceptions from preload() leave the loop at
        // once, with no retry.
        for (int i = 0; i < 3; i++) {
            DocumentPreloader downloader = new DocumentPreloader(documentId, sha1, projectId);

            if (downloader.preload()) {
                return true;
            }

            if (i != 2) {
                String message = String.format("Download of Document %s failed after %s tries, retry after %s milliseconds", documentId, i, 30000);
                ApiLogger.debugReport(getLogTag(), message, true);
                try {
                    Thread.sleep(30000L);
                } catch (InterruptedException e) {
                    ApiLogger.errorThrowableReport(getLogTag(), e, true);
                }
            } else {
                String message = String.format("Download of Document %s failed after maximum of tries, setting status to fail", documentId);
                ApiLogger.debugReport(getLogTag(), message, true);

                updateStatus("fail");
            }
        }

        return false;
    }

    /**
     * Throws ENTITY_NOT_FOUND when the document is not stored, and doInBackground catches this,
     * leaving the result at 2. Only "preloaded" also updates the preload record.
     */
    private void updateStatus(String newStatus) throws EntityException {
        if (document == null) {
            document = new DocumentRepository().findById(documentId);
        }
        if (document != null) {
            document.setPreloadStatus(newStatus);
            new DocumentRepository().saveEntity(document);
            if (newStatus.equalsIgnoreCase("preloaded")) {
                preloadRepository.updatePreload(document);
            }
            publishProgress();
        } else {
            throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // Code 2 is returned when no branch sets another value, including after a caught
        // EntityException or IOException.
        int result = 2;

        ApiLogger.debugReport(getLogTag(), "Starting to download document: " + documentId, true);

        if (!NetworkUtils.isConnected()) {
            String message = String.format("Cannot preload Document %s - No Internet access", documentId);
            ApiLogger.debugReport(getLogTag(), message, true);
            return result;
        }

        if (!DocumentPreloadManager.getInstance().isPreloading(documentId)) {
            String message = String.format("Cannot preload Document %s - Document is not in a preloading status", documentId);
            ApiLogger.debugReport(getLogTag(), message, true);
            return 3;
        }

        if (SyncCoordinator.getInstance().isPaused()) {
            String message = String.format("Cannot preload Document %s - Sync is paused", documentId);
            ApiLogger.debugReport(getLogTag(), message, true);
            return 4;
        }

        // Returns 4 without logging, the same code as a paused sync.
        if (!SessionManager.getInstance().shouldRunTokenService()) {
            return 4;
        }

        try {
            // Set before the download so the listener sees "preloading" through onProgressUpdate
            // while the retries run.
            updateStatus("preloading");

            boolean isDocumentLoaded = preloadDocument();
            if (!isDocumentLoaded) {
                String message = String.format("Preload of Document %s failed", documentId);
                ApiLogger.debug(getLogTag(), message);
                return 2;
            }

            // Checked again because preloadDocument returns true early on cancellation or pause,
            // and either may also happen during the download. For example, cancelling before the
            // first attempt makes preloadDocument return true, and this check then returns 3.
            if (isNotPreloading()) {
                String message = String.format("Preload of Document %s cancelled", documentId);
                ApiLogger.debug(getLogTag(), message);
                return 3;
            }

            if (SyncCoordinator.getInstance().isPaused()) {
                String message = String.format("Preload of Document %s paused - Sync is paused", documentId);
                ApiLogger.debug(getLogTag(), message);
                return 4;
            }

            updateStatus("preloaded");

            result = 1;
        } catch (EntityException e) {
            ApiLogger.error(getLogTag(), "Error fail exception", e);
        } catch (IOException e) {
            ApiLogger.errorThrowable(getLogTag(), e);
        } catch (NetworkingException exception) {
            // InvalidToken errors are not logged. ACCOUNT_LOCKED maps to 6 and
            // INVALID_USERNAME_OR_PASSWORD to 5, while any other code falls through to the default
            // result 2.
            String errorCode = exception.getErrorCode();
            if (!"InvalidToken".equals(errorCode)) {
                ApiLogger.error(getLogTag(), "Download error " + exception.getErrorCode(), exception);
            }

            switch (errorCode) {
                case "ACCOUNT_LOCKED":
                    return 6;
                case "INVALID_USERNAME_OR_PASSWORD":
                    return 5;
                default:
                    break;
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        try {
            if (document == null) {
                document = new DocumentRepository().findById(documentId);
            }
            if (document != null) {
                listener.onLoadFinished(documentId, document.getPreloadStatus(), result);
            } else {
                throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
            }
        } catch (EntityException e) {
            ApiLogger.errorReport(getLogTag(), String.format("Error while getting document with id %s", documentId), e, true);
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);

        try {
            if (document == null) {
                document = new DocumentRepository().findById(documentId);
            }
            if (document != null) {
                listener.onProgress(documentId, document.getPreloadStatus(), document.getSubject());
            } else {
                throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
            }
        } catch (EntityException e) {
            ApiLogger.errorReport(getLogTag(), String.format("Error while getting document with id %s", documentId), e, true);
        }
    }

    /**
     * onProgress fires on each status change, and onLoadFinished fires at the end with one of the
     * result codes from doInBackground.
     */
    public interface DocumentLoadListener {
        void onProgress(String documentId, String status, String descriptionField);

        void onLoadFinished(String documentId, String status, int result);
    }
}
