/*
 * Handles one preload socket. It reads JSON messages from the server, settles each listed document
 * and removes it from the shared document list, and closes the socket normally once the list is
 * empty. A NOTIFICATION message carries one record and a STATUS message carries an array of
 * records. Each record goes through processDocumentStatus, which reports success with
 * onDocumentDownloaded or a failure with onError and a preload state of -1. When the socket
 * closes, or fails without a fallback, the documents still in the list are marked -1. With
 * fallback enabled, a failure hands control to the FallbackListener instead.
 */
package app.intercom;

import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.sync.exceptions.NetworkingException;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.StringUtils;

import java.util.List;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentsSocketListener extends WebSocketListener {

    private PreloadCallback callback;
    private String url;
    private FallbackListener fallback;
    private boolean useFallback;
    /**
     * DocumentsPreloadRequest passes this same list object to both the primary and the fallback
     * listener. Entries are removed as they are settled, so what remains is the pending set.
     */
    private List<KtDocument> documents;

    /**
     * Implemented by DocumentsPreloadRequest to open a secondary socket when this one fails.
     */
    public interface FallbackListener {
        void onFallback();
    }

    public DocumentsSocketListener(String url, List<KtDocument> documents, PreloadCallback callback) {
        this(url, documents, callback, null, false);
    }

    public DocumentsSocketListener(String url, List<KtDocument> documents, PreloadCallback callback, FallbackListener fallback, boolean useFallback) {
        this.documents = documents;
        this.callback = callback;
        this.url = url;
        this.fallback = fallback;
        this.useFallback = useFallback;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        ApiLogger.debugReport(getTag(), String.format("Websocket %s onOpen", url), true);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        ApiLogger.debugReport(getTag(), "Receiving bytes : " + bytes.hex(), true);
    }

    /**
     * Removes the first document whose id matches, ignoring case. Breaking right after the removal
     * stops the loop before the iterator can detect the changed list.
     */
    private void removeDocument(String documentId) {
        for (KtDocument document : documents) {
            if (document.getId() != null && document.getId().equalsIgnoreCase(documentId)) {
                documents.remove(document);
                break;
            }
        }
    }

    private void cancelPendingDocuments() {
        if(!CollectionUtils.isNullOrEmpty(documents)) {
            ApiLogger.debug(getTag(), String.format("Websocket %s - Handling %s failed documents", url, documents.size()));
            for (KtDocument document: documents) {
                new DocumentRepository().updatePreloadState(document.getId(), -1, null, null);
            }
        }
    }

    private void processDocumentStatus(JSONObject recordObject) {
        String status = recordObject.optString("Status",null);
        // Only PROCESSED and SENT records are acted on. Any other status, including a missing one,
        // is ignored and the document stays pending.
        if (!"PROCESSED".equals(status) && !"SENT".equals(status)) {
            return;
        }

        String documentUrlToParse = recordObject.optString("PathToDownload",null);
        String documentId = recordObject.optString("DocumentId",null);
        String documentSHA1 = recordObject.optString("Sha1Hash",null);
        String errorMessage = recordObject.optString("ErrorMessage",null);

        ApiLogger.debug(getTag(), String.format("Parsed JSON object: \nDocumentId: %s ; \nSha1Hash: %s ; \nPathToDownload: %s ; \nErrorMessage: %s", documentId, documentSHA1, documentUrlToParse, errorMessage));

        // A cancelled document is dropped from the list without any callback. If the lookup
        // throws, the error is logged and the record is handled as not cancelled.
        try {
            if (new DocumentRepository().isPreloadCancelled(documentId)) {
                ApiLogger.debug(getTag(), String.format("Preload of document %s was cancelled. No need to continue", documentId));
                removeDocument(documentId);
                return;
            }
        } catch (EntityException e) {
            ApiLogger.error(getTag(), String.format("Error while checking cancelled state of Document %s", documentId), e);
        }

        // A server error message overrides the other fields: the callback gets the message, and
        // when the id is present the document is removed and marked -1. Without an id, the
        // document stays in the list.
        if (!StringUtils.isNullOrEmpty(errorMessage)) {
            callback.onError(errorMessage, new Exception());
            if (!StringUtils.isNullOrEmpty(documentId)) {
                removeDocument(documentId);
                new DocumentRepository().updatePreloadState(documentId, -1, null, null);
            }
            return;
        }

        // A record missing the URL, the id or the hash is logged and skipped. The document stays
        // pending and is marked -1 when the socket closes.
        if (StringUtils.isNullOrEmpty(documentUrlToParse) || StringUtils.isNullOrEmpty(documentId) || StringUtils.isNullOrEmpty(documentSHA1)) {
            ApiLogger.warnReport(getTag(), String.format("One or several required values are null: documentUrlToParse=%s ; documentId=%s ; documentSHA1=%s", documentUrlToParse, documentId, documentSHA1), new NullPointerException("Incomplete JSON"), true);
            return;
        }
        // Ids that are not in the list, such as already settled ones, are ignored, so a repeated
        // record does not fire a second onDocumentDownloaded.
        if (!containsDocument(documentId)) {
            return;
        }

        callback.onDocumentDownloaded(documentId, documentSHA1);
        removeDocument(documentId);
    }

    private boolean containsDocument(String documentId) {
        for (KtDocument document : documents) {
            if (document.getId() != null && document.getId().equalsIgnoreCase(documentId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        ApiLogger.debugReport(getTag(), String.format("Websocket %s onMessage: %s", url, text), true);

        // An empty list on arrival starts a normal 1000 close, but the message is still parsed.
        if (CollectionUtils.isNullOrEmpty(documents)) {
            webSocket.close(1000, null);
        }

        String messageType;
        try {
            JSONObject jsonObject = new JSONObject(text);
            messageType = jsonObject.optString("MessageType", null);
            if ("NOTIFICATION".equals(messageType) && jsonObject.has("Message")) {
                ApiLogger.debug(getTag(), "Message type is NOTIFICATION. Parsing 1 item");
                JSONObject recordObject = new JSONObject(text).getJSONObject("Message");
                processDocumentStatus(recordObject);
            } else if ("STATUS".equals(messageType)) {
                ApiLogger.debug(getTag(), "Message type is NOTIFICATION. Parsing array of items");
                JSONArray recordArray = jsonObject.getJSONArray("Message");
                for (int i = 0; i < recordArray.length(); i++) {
                    JSONObject recordObject = (JSONObject)recordArray.get(i);
                    processDocumentStatus(recordObject);
                }
            }
            // Once every document is settled, the socket is closed with code 1000, and onClosed
            // then finds nothing left to mark.
            if(CollectionUtils.isNullOrEmpty(documents)) {
                webSocket.close(1000, "All documents have been handled");
            }
        } catch (JSONException e) {
            // Any malformed message is reported with its raw text, and the whole socket is closed
            // with code 1001.
            callback.onError(String.format("Error while parsing Websocket message %s", text), e);
            webSocket.close(1001, "Error while parsing JSON object");
        }
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        ApiLogger.debugReport(getTag(), String.format("Websocket %s onClosed. Code %s ; Reason %s",url, code, reason), true);
        // Documents still pending when the socket closes are marked -1.
        cancelPendingDocuments();
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        ApiLogger.warnReport(getTag(), String.format("Websocket %s onFailure. Throwable %s ; Response %s", url, t, response), t, true);
        // With fallback enabled, the pending documents are left untouched so the secondary socket,
        // which shares the list, can still settle them. Otherwise the error is reported and the
        // documents are marked -1.
        if (useFallback && fallback != null) {
            fallback.onFallback();
        } else {
            callback.onError(t.getMessage(), new NetworkingException("WEBSOCKET_DOCUMENT_PRELOAD_ERROR", String.format("Error in TileLoader Websocket with Response %s: %s", response, t), getTag()));
            cancelPendingDocuments();
        }
    }

    public String getTag() {
        return "WebSocketDocumentsPreloadRequestListener";
    }
}
