/*
 * Receives preload results: an error, the document ids handed back after a request failure, or one
 * downloaded document with its SHA-1 hash.
 */
package app.intercom;

import java.util.List;

public interface PreloadCallback {

    void onError(String message, Throwable throwable);
    void onDocumentsReady(List<String> list);
    void onDocumentDownloaded(String docId, String sha1);
}
