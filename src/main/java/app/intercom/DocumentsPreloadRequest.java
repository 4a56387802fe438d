/*
 * Asks the server for WebSocket endpoints for a batch of documents, then opens a socket through
 * which the server reports each document's preload result. The constructor starts the work at
 * once. startPreload either fetches a primary and a secondary URL with a blocking Retrofit call or
 * reuses the URLs passed in, then marks each non-cancelled document as pending in the repository
 * and connects. Message handling belongs to DocumentsSocketListener, which calls back onFallback
 * when the primary socket fails, so that a second socket is opened on the secondary URL. Failures
 * before a socket exists go through reportError, which hands every document id back to the
 * callback.
 */
package app.intercom;

import app.network.WebServiceManager;

import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.room.SolrefenDatabase;
import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.sync.exceptions.NetworkingException;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.DocumentLoader;

import app.api.params.RequestParams;
import settings.AppSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.WebSocket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class DocumentsPreloadRequest implements DocumentsSocketListener.FallbackListener {
    private PreloadCallback callback;
    private String projectId;

    private List<KtDocument> documents;
    /**
     * Either set by the constructor or overwritten by fetchWebsocketUrl; secondaryUrl is read
     * again later, when the primary socket fails and onFallback connects to it.
     */
    private String primaryUrl;
    private String secondaryUrl;
    private boolean retried = false;

    /**
     * Leaves both URLs null, so startPreload always fetches fresh endpoints from the server.
     */
    public DocumentsPreloadRequest(List<KtDocument> documents, PreloadCallback callback, String projectId) {
        this(documents, callback, null, null, projectId);
    }

    /**
     * Constructor used to ask for preload of a new set of Documents or to ask for status of an already running
     * Websocket dealing with Documents preloading
     *
     * @param documents The list of documents to be preloaded
     * @param primaryUrl The Websocket url on a first server
     * @param secondaryUrl The Websocket url on a second server, as a fallback
     */
    public DocumentsPreloadRequest(List<KtDocument> documents, PreloadCallback callback, String primaryUrl, String secondaryUrl, String projectId) {
        this.callback = callback;

        this.documents = documents;
        this.primaryUrl = primaryUrl;
        this.secondaryUrl = secondaryUrl;
        this.projectId = projectId;

        // The preload runs inside the constructor, so creating the object may do a blocking
        // network call and repository writes on the calling thread. An IOException, such as an
        // unparsable URL response, is passed to reportError.
        try {
            startPreload(this.documents);
        } catch (IOException e) {
            reportError("Error while fetching and downloading files", e);
        }
    }

    /**
     * Wraps the document array as an object with RequesterId and Documents keys. If building the
     * JSON fails, the error is logged and reported, and an empty string is returned.
     */
    private String buildRequestBody(JSONArray documentsRequest) {
        String requestBody;
        try {
            JSONObject postObject = new JSONObject();
            postObject.put("RequesterId", AppSettings.getInstance().getRequesterId());
            postObject.put("Documents", documentsRequest);

            requestBody = postObject.toString();
        } catch (JSONException e) {
            ApiLogger.errorReport(getTag(), "Error while generating Post Json", e, true);
            reportError("Error while generating Post Json", e);
            requestBody = "";
        }
        return requestBody;
    }

    /**
     * Posts the body with the projectId params and blocks on execute() until the server answers.
     * It returns the primary endpoint and stores both endpoints in the fields. It returns null
     * after reporting when the response has an error body or no body, and throws IOException when
     * the body is not JSON.
     */
    private String fetchWebsocketUrl(RequestParams requestParams, String requestBody) throws IOException {
        Call<ResponseBody> call;
        ApiLogger.debug(getTag(), String.format("Requesting new Websocket URL for %s Documents", CollectionUtils.sizeOrDefault(this.documents, 0)));
        ApiLogger.debug(getTag(), String.format("JSON of the new Websocket URL request: %s", requestBody));

        call = WebServiceManager.getInstance().getActiveTokenService().requestWebsocketUrl(requestParams, requestBody);
        Response<ResponseBody> responseBodyResponse = call.execute();
        ApiLogger.debug(getTag(), String.format("Received response from server for websocket URL: %s", responseBodyResponse));

        // The error body is present on a non-success response; that
        // path reports an error and returns null.
        if (responseBodyResponse.errorBody() != null) {
            ApiLogger.logRequestCallError("PreloadDocument", "", "", call, requestBody, responseBodyResponse.errorBody(), responseBodyResponse.code(), "WEBSOCKET_ERROR", "Error while trying to get WebSocket URL. Response is null", null, true, "POST");
            reportError("Null response body from server", new NetworkingException("WEBSOCKET_ERROR", responseBodyResponse.errorBody().string(), getTag()));
            return null;
        }

        ResponseBody responseBody = responseBodyResponse.body();
        if (responseBody == null) {
            String errorMessage = "Error while reading response when fetching documents URLs: response body is null";
            ApiLogger.logRequestCallError("PreloadDocument", "", "", call, requestBody, null, responseBodyResponse.code(), "EMPTY_RESPONSE_BODY", errorMessage, null, true, "POST");
            reportError("Null response body from server", new NetworkingException("EMPTY_RESPONSE_BODY", errorMessage, getTag()));
            return null;
        }
        String responseBodyString = responseBody.string();

        try {
            JSONObject jsonObject = new JSONObject(responseBodyString);

            ApiLogger.debug(getTag(), String.format("FETCH WS URLs: %s", responseBodyString));

            // optString with a null fallback leaves a URL null when its key is absent. For
            // example, a response holding only primary_endpoint yields a null secondaryUrl, so
            // connectWebsocket later opens the primary socket without a fallback.
            primaryUrl = jsonObject.optString("primary_endpoint", null);
            secondaryUrl = jsonObject.optString("secondary_endpoint", null);

            ApiLogger.debug(getTag(), String.format("WebSocket URLs fetched: primary = %s : secondary = %s", primaryUrl, secondaryUrl));
        } catch (JSONException e) {
            ApiLogger.logRequestCallError("PreloadDocument", "", "", call, requestBody, responseBodyResponse.errorBody(), responseBodyResponse.code(), "EMPTY_RESPONSE_BODY",
                    "Error while parsing Websocket URL request response", null, true, "POST");
            throw new IOException("Error while parsing Websocket URL request response", e);
        }

        return primaryUrl;
    }

    /**
     * Each call builds its own OkHttpClient with connect, read and write timeouts of 2 minutes
     * each.
     */
    private void connectWebsocket(String websocketUrl, boolean isPrimaryServer) {
        TimeUnit wsTimeout = TimeUnit.MINUTES;

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(2, wsTimeout)
                .readTimeout(2, wsTimeout)
                .writeTimeout(2, wsTimeout)
                .followRedirects(true)
                .followSslRedirects(true)
                .retryOnConnectionFailure(true)
                .cache(null)
                .build();

        Request samplePostRequest = new Request.Builder()
                .url(websocketUrl)
                .build();

        WebSocket webSocket;
        // Fallback is enabled only on the primary connection, and only when a secondary URL exists
        // that does not start with the not-deployed placeholder. onFallback passes false, so a
        // failure on the secondary socket ends in an error rather than another retry.
        if (isPrimaryServer && secondaryUrl != null && !secondaryUrl.startsWith("ws://not_deployed_yet")) {
            // the listener falls back to the secondary server if this connection fails
            webSocket = client.newWebSocket(samplePostRequest, new DocumentsSocketListener(
                    websocketUrl, documents, callback, this, true));
        } else {
            // Without a fallback listener, a socket failure makes the listener report the error
            // and mark the remaining documents with state -1.
            webSocket = client.newWebSocket(samplePostRequest, new DocumentsSocketListener(
                    websocketUrl, documents, callback));
        }
        webSocket.request();

        // Sends a STATUS command over the new socket when primaryUrl is set.
        if (!StringUtils.isNullOrEmpty(primaryUrl) || "no_ws_url".equals(primaryUrl)) {
            ApiLogger.debug(getTag(), String.format("Requesting status for Websocket %s", websocketUrl));
            requestStatus(webSocket);
        }
    }

    /**
     * Sends RequestGuid set to the requester id plus the STATUS command. A JSON failure is only
     * logged, and the socket stays open without the status request.
     */
    private void requestStatus(WebSocket webSocket) {
        try {
            JSONObject postObject = new JSONObject();
            postObject.put("RequestGuid", AppSettings.getInstance().getRequesterId());
            postObject.put("Command", "STATUS");
            webSocket.send(postObject.toString());
        } catch (JSONException e) {
            ApiLogger.errorReport(getTag(), "Error while generating Websocket status request JSON", e, true);
        }
    }

    /**
     * This method is called if an error occurs while processing the JSON or connecting to the Server
     *
     * @param message Human readable message
     * @param e       The error that occurred
     */
    private void reportError(String message, Exception e) {
        // Reports the failure, then passes every document id to onDocumentsReady so the caller
        // gets the whole batch back. For a batch of three documents, the callback receives onError
        // once and then a list of three ids.
        ApiLogger.debug(getTag(), String.format("Error while requesting WebSocket URLs: %s - [%s]", message, e));
        callback.onError(message, e);

        List<String> list = new ArrayList<>();

        for (KtDocument document: documents) {
            list.add(document.getId());
        }

        callback.onDocumentsReady(list);
    }

    /**
     * Records the attempt number and both endpoints for each document whose preload status is not
     * "cancel"; cancelled documents keep their stored state.
     */
    private void markDocumentsPending(List<KtDocument> documents, int attempt, String endpoint, String secondary) {
        for (KtDocument document: documents) {
            if (!"cancel".equals(document.getPreloadStatus())) {
                new DocumentRepository().updatePreloadState(document.getId(), attempt, endpoint, secondary);
            }
        }
    }

    public String getTag() {
        return "WebSocketDocumentsPreloadRequest";
    }

    /**
     * Called from the primary listener's onFailure. It reconnects to the secondary URL with
     * fallback disabled and reuses the same document list, so documents already settled on the
     * primary socket stay removed.
     */
    @Override
    public void onFallback() {
        ApiLogger.debug(getTag(), String.format("Trying fallback server %s", secondaryUrl));
        connectWebsocket(secondaryUrl, false);
    }

    /**
     * Reuses primaryUrl when one was given, which is the retry path. New endpoints are fetched
     * when it is null, empty or the no_ws_url marker.
     */
    public void startPreload(List<KtDocument> documents) throws IOException {
        String physicalWebsocketUrl;
        RequestParams params = new RequestParams();
        // An absent projectId is sent as an empty string rather than left out.
        params.put("projectId", projectId != null ? projectId: "");
        String request = buildRequestBody(DocumentLoader.toDocumentJsonArray(documents));
        if (StringUtils.isNullOrEmpty(primaryUrl) || "no_ws_url".equals(primaryUrl)) {
            physicalWebsocketUrl = this.fetchWebsocketUrl(params, request);
        }
        else {
            physicalWebsocketUrl = primaryUrl;
            ApiLogger.debug(getTag(), String.format("Retrying Websocket %s for %s Documents", primaryUrl, CollectionUtils.sizeOrDefault(documents, 0)));
            ApiLogger.debug(getTag(), String.format("Documents to retry: %s", request));
        }

        if (physicalWebsocketUrl != null) {

            // When the database is closed, the method returns without marking, connecting or
            // reporting, so the callback hears nothing for this batch.
            if (!SolrefenDatabase.Companion.isOpen()) {
                return;
            }

            // Documents are marked before connecting, so their pending state is stored before any
            // listener callback can set them to -1.
            markDocumentsPending(documents, 1, physicalWebsocketUrl, this.secondaryUrl);

            this.connectWebsocket(physicalWebsocketUrl, true);
            ApiLogger.debug(getTag(), String.format("Requesting WebSocket for URL %s with %s documents", primaryUrl, documents.size()));
        } else {
            reportError("Unable to fetch websocket base URL",
                        new NetworkingException("WEBSOCKET_NOT_REACHABLE", "Unable to fetch websocket base URL", getTag()));
        }
    }

}
