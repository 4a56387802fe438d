/*
 * Downloads one document archive, writes it to a cache file, checks it against the expected SHA1
 * and unzips it into the document's tiles folder. preload first rejects a null sha1 and then calls
 * downloadBody, which runs executeDownload with one out-of-memory retry. It then calls
 * storeDocument, which copies the stream to the cache file, verifies the hash and calls
 * unzipDocument. Handled failures are logged and return false, while networking and IO exceptions
 * propagate to the caller. The whole preload and the store step each run inside a
 * "document_preload" performance trace that is stopped as failed or successful.
 */
package app.document.loader;

import app.api.params.RequestParams;
import app.network.WebServiceManager;

import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.sync.exceptions.NetworkingException;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.DocumentLoader;
import com.solrefen.solrefen.utils.FileUtils;
import com.solrefen.solrefen.utils.PerformanceTraces;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.Unzipper;
import com.google.firebase.perf.metrics.Trace;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestException;
import java.security.NoSuchAlgorithmException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class DocumentPreloader {
    private String documentId;
    private String sha1;
    private String projectId;

    public DocumentPreloader(String documentId, String sha1, String projectId) {
        this.documentId = documentId;
        this.sha1 = sha1;
        this.projectId = projectId;
    }

    /**
     * This method checks if the SHA1 received from the server and computed from the
     * file on the disk match
     *
     * @return true if the SHA1 received from the server and SHA1 computed locally are the same
     * false otherwise
     */
    private boolean verifySha1() {

        ApiLogger.debugReport(getTag(), String.format("Checking SHA1 for document %s", documentId), true);

        // Reads the cache file that storeDocument just wrote; a missing file counts as a mismatch.
        InputStream file = FileUtils.openCacheFileStream(documentId);
        if (file == null) {
            return false;
        }
        try {
            String sha1LocalHex = StringUtils.sha1Hex(file);
            // The comparison ignores case, so an upper-case server hash matches the computed hex
            // string.
            if (!sha1.equalsIgnoreCase(sha1LocalHex)) {

                String errorMessage = "Error while saving the preloaded document";
                String exceptionMessage = String.format("SHA1 received from servers [%s] differs from SHA1 computed from Zip file [%s]", sha1, sha1LocalHex);
                Exception exception = new DigestException(exceptionMessage);

                ApiLogger.errorReport(getTag(), errorMessage, exception, true);
                return false;
            }
        } catch (NoSuchAlgorithmException e) {
            String errorMessage = "MessageDigest error while getting SHA1 from FileInputStream";
            ApiLogger.errorReport(getTag(), errorMessage, e, true);
            return false;
        } catch (IOException e) {
            String errorMessage = "Stream read error while getting SHA1 from FileInputStream";
            ApiLogger.errorReport(getTag(), errorMessage, e, true);
            return false;
        }

        ApiLogger.debugReport(getTag(), String.format("SHA1 %s for document %s received from server matches SHA1 computed from zip file", sha1, documentId), true);

        return true;
    }

    /**
     * Clears the whole parent directory of tilesPath under the cache directory before new tiles
     * are unzipped into it.
     */
    private void deletePreviousTiles(String tilesPath) {
        File tilesDir = new File(FileUtils.getCacheDirPath(), DocumentLoader.getParentPath(tilesPath));
        FileUtils.deleteFilesRecursively(tilesDir, null);
    }

    /**
     * Returns null only when executeDownload returns null. An error body or a missing body throws
     * NetworkingException instead.
     */
    private ResponseBody downloadBody() throws NetworkingException, IOException {

        ApiLogger.debugReport(getTag(), String.format("Starting actual download of Document %s", documentId), true);

        Trace documentPreloadTrace = PerformanceTraces.startTrace("document_preload");

        Response<ResponseBody> response = executeDownload();
        // The NullPointerException is only created to be logged and is not thrown.
        if (response == null) {
            Exception exception = new NullPointerException("Response is null");

            ApiLogger.logResponseNot200(getTag(), "preloadeddocument", response, exception, null);

            PerformanceTraces.stopTraceFailed(documentPreloadTrace);
            return null;
        }
        // A non-null error body means the response was not successful, and it is handed to
        // NetworkingException so the caller can read its error code.
        if (response.errorBody() != null) {
            ApiLogger.logResponseNot200(getTag(), "preloadeddocument", response, null, null);

            String message = String.format("Error while downloading Document %s. Response has an error: %s", documentId, response.errorBody());
            ApiLogger.warnReport(getTag(), message, null, true);

            PerformanceTraces.stopTraceFailed(documentPreloadTrace);
            throw new NetworkingException(response.errorBody(), "Response's error body was not null while trying to load document", getTag());
        }

        ResponseBody body = response.body();
        if (body == null) {

            ApiLogger.logResponseNot200(getTag(), "preloadeddocument", response, null, null);

            String message = String.format("Error while downloading Document %s. Response body is null", documentId);
            ApiLogger.warnReport(getTag(), message, null, true);

            PerformanceTraces.stopTraceFailed(documentPreloadTrace);

            Exception cause = new NullPointerException("Response's body was not null while trying to load document");
            throw new NetworkingException("EMPTY_RESPONSE_BODY", "Response's body was not null while trying to load documents", cause, getTag());
        }
        return body;
    }

    /**
     * Executes the call synchronously. On OutOfMemoryError it cancels the call, requests garbage
     * collection, waits 500 ms and builds a new call, because a Retrofit call cannot be executed
     * twice. A second OutOfMemoryError becomes a NetworkingException with code OUT_OF_MEMORY. A
     * null projectId is sent as an empty string.
     */
    private Response<ResponseBody> executeDownload() throws IOException, NetworkingException {

        RequestParams params = new RequestParams();
        params.setProjectId((projectId != null) ? projectId : "");

        Call<ResponseBody> call = WebServiceManager.getInstance().getDocumentService().downloadDocument(params, documentId);

        try {
            return call.execute();
        } catch (OutOfMemoryError oom) {
            String message = String.format("Error while executing document download call for document %s. Clearing memory and retrying...", documentId);
            ApiLogger.warnReport(getTag(), message, oom, true);

            call.cancel();
            System.gc();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                ApiLogger.warnReport(getTag(), "executeCall()", oom, true);
            }
        }
        // retry once after freeing memory
        call = WebServiceManager.getInstance().getDocumentService().downloadDocument(params, documentId);
        try {
            return call.execute();
        } catch (OutOfMemoryError oom) {

            call.cancel();

            String message = String.format("Error while executing document download call for document %s", documentId);
            String tag = getTag();
            throw new NetworkingException("OUT_OF_MEMORY", message, oom, tag);
        }
    }

    /**
     * Copies the body into a cache file named by documentId, verifies its SHA1 and unzips it. A
     * hash mismatch deletes the cache file, a failed unzip leaves it in place, and a successful
     * unzip deletes it inside unzipDocument.
     */
    private boolean storeDocument(ResponseBody body) {

        ApiLogger.debugReport(getTag(), String.format("Storing document %s", documentId), true);

        Trace storeDocumentTrace = PerformanceTraces.startTrace("document_preload");
        if (!FileUtils.copyStreamToCacheFile(documentId, body.byteStream())) {

            PerformanceTraces.stopTraceFailed(storeDocumentTrace);

            String errorMessage = "Error while saving the preloaded document";
            String exceptionMessage = String.format("Could not save InputStream %s to file %s", body.byteStream(), documentId);
            Exception exception = new IOException(exceptionMessage);

            ApiLogger.warnReport(getTag(), errorMessage, exception, true);

            return false;
        }

        if (!verifySha1()) {
            PerformanceTraces.stopTraceFailed(storeDocumentTrace);
            FileUtils.deleteCacheFile(documentId);
            return false;
        }

        if (!unzipDocument()) {
            PerformanceTraces.stopTraceFailed(storeDocumentTrace);
            return false;
        }

        PerformanceTraces.stopTraceSuccess(storeDocumentTrace);
        return true;
    }

    /**
     * Needs both the cache file and a stored document with a non-empty tilesPath. A missing
     * document is caught here and returns false rather than propagating.
     */
    private boolean unzipDocument() {
        ApiLogger.debugReport(getTag(), String.format("Unzipping document %s", documentId), true);

        InputStream is = FileUtils.openCacheFileStream(documentId);
        if (is == null) {
            String errorMessage = "Error while unzipping the preloaded document";
            Exception exception = new IOException("Could not open InputStream on temp zip file");

            ApiLogger.errorReport(getTag(), errorMessage, exception, true);
            return false;
        }

        try {
            KtDocument document = new DocumentRepository().findById(documentId);
            if (document == null) {
                throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
            }
            String tilesPath = document.getTilesPath();
            if (StringUtils.isNullOrEmpty(tilesPath)) {
                String errorMessage = "Error while unzipping the preloaded document";
                Exception exception = new NullPointerException(String.format("Document %s has a null or empty tilesPath", document));

                ApiLogger.errorReport(getTag(), errorMessage, exception, true);
                return false;
            }
            // The prefix keeps everything up to and including the last slash, so "a/b/c" gives
            // "a/b/". A path with no slash gives an empty prefix, because lastIndexOf returns -1.
            String tilesPrefix = tilesPath.substring(0, tilesPath.lastIndexOf("/") + 1);
            // Old tiles are removed before unzipping, so a failed unzip leaves the folder without
            // them.
            deletePreviousTiles(document.getTilesPath());
            Unzipper decompress = new Unzipper(is);
            decompress.setEntryPrefix(tilesPrefix);

            if (!decompress.unzip()) {
                ApiLogger.warnReport(getTag(), "Could not unzip document", new IOException("See previous error un Decompress.unzip()"), true);
                return false;
            }

            ApiLogger.debugReport(getTag(), String.format("Unzipped document %s with success", documentId), true);

            // The downloaded archive is deleted only after a successful unzip.
            FileUtils.deleteCacheFile(documentId);
            return true;
        } catch (EntityException e) {
            ApiLogger.errorReport(getTag(), String.format("Error while getting document with id %s", documentId), e, true);
            return false;
        }
    }

    /**
     * Returns true only after download, hash check and unzip all succeed. Networking and IO
     * exceptions are logged, mark the trace as failed and are rethrown, which ends
     * DocumentLoaderTask's retry loop.
     */
    public boolean preload() throws NetworkingException, IOException {
        ApiLogger.debug(getTag(), "Start download document: " + documentId);

        // Without an expected hash the archive cannot be verified, so no request is made.
        if (sha1 == null) {
            String errorMessage = "Error while preloading document";
            Exception exception = new DigestException("SHA1 received from server is null");

            ApiLogger.errorReport(getTag(), errorMessage, exception, true);

            return false;
        }

        Trace preloadTrace = PerformanceTraces.startTrace("document_preload");
        try {
            ResponseBody body = downloadBody();
            if (body == null) {
                PerformanceTraces.stopTraceFailed(preloadTrace);
                return false;
            }

            if (!storeDocument(body)) {
                PerformanceTraces.stopTraceFailed(preloadTrace);
                return false;
            }
        } catch (NetworkingException | IOException e) {
            PerformanceTraces.stopTraceFailed(preloadTrace);
            ApiLogger.error(getTag(), "Error while downloading document tiles", e);
            throw e;
        }

        PerformanceTraces.stopTraceSuccess(preloadTrace);
        return true;
    }

    public String getTag() {
        return "DocumentPreload";
    }
}
