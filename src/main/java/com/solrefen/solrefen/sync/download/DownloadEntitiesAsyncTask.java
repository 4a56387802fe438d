/*
 * Runs one paged download on a background thread. doInBackground calls download to fetch the first
 * page, then processPages parses it, passes the entities to the listener and calls download again
 * until a page has none. The outcome is an int code, either returned directly or carried by
 * DownloadEntitiesException, and onPostExecute turns it into a listener call. The fields call,
 * response and error are shared between these steps: download fills call and response, any step
 * may set error, and onCancelled cancels the running call.
 */
package com.solrefen.solrefen.sync.download;

import app.fragments.BaseAsyncTask;
import sync.AbstractSyncHandler;
import app.intercom.SyncCoordinator;
import app.model.BaseEntity;
import app.network.WebServiceManager;
import app.api.params.RequestParams;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.room.SolrefenDatabase;
import com.solrefen.solrefen.sync.exceptions.CallExecutionNetworkingException;
import com.solrefen.solrefen.sync.exceptions.NetworkingException;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/** Downloads all entities for a given API action page by page. Each request sends the sync timestamp
 * returned by the previous page, and the parsed entities of every page are handed to the listener
 * until a page comes back empty.
 */

class DownloadEntitiesAsyncTask extends BaseAsyncTask<URL, SyncServiceDownloader, Integer> {
    private DownloadListener listener;
    private Call<String> call;
    private Response<String> response;
    /**
     * The first step that detects a failure sets this. Most catch blocks in doInBackground fill it
     * only while it is still null, so the earliest, more specific cause is kept.
     */
    private NetworkingException error;
    /**
     * Sent with each request, and advanced to each non-empty page's SyncTimestamp header so the
     * next request continues from there.
     */
    private String syncTimestamp;
    private String apiAction;
    private AbstractSyncHandler converter;
    /**
     * Held only around the listener call for a non-empty page.
     */
    private Lock callbackLock;
    /**
     * It is reentrant because processPages holds it while calling download, which locks it again.
     */
    private Lock requestLock;
    /**
     * When present, it is sent as the request's project id and is passed back with every listener
     * call.
     */
    private String pageToken;

    DownloadEntitiesAsyncTask(DownloadListener listener, String syncTimestamp, String apiAction, AbstractSyncHandler converter, String pageToken) {
        this.listener = listener;
        this.syncTimestamp = syncTimestamp;
        this.apiAction = apiAction;
        this.converter = converter;
        // The tag includes the action, so log lines from tasks for different actions can be told
        // apart.
        logTag = "DownloadEntitiesAsyncTask_" + this.apiAction;
        this.requestLock = new ReentrantLock();
        this.callbackLock = new ReentrantLock();
        this.pageToken = pageToken;
    }

    /* Requests the next page of the API action and keeps the call and its response in this.call and this.response. */
    private void download() throws DownloadEntitiesException, IOException {
        try {
            requestLock.lock();   // waits for any running request to end
            // The checks run in this order, each failing before any request is made: no network
            // (1), cancelled (3), sync paused (4), no session (1). The session case leaves error
            // null, so doInBackground fills in UNKNOWN_ERROR.
            boolean connectivityEnabled = NetworkUtils.isConnected();
            if (!connectivityEnabled) {
                error = new NetworkingException("NETWORK_IS_OFF", "Connectivity not enabled while trying to download entities", getLogTag());
                throw new DownloadEntitiesException(1);
            }
            if (isCancelled()) {
                throw new DownloadEntitiesException(3);
            }
            if (SyncCoordinator.getInstance().isPaused()) {
                error = new NetworkingException("SYNC_PAUSED", "Synchronization is paused. Failed to download entities", getLogTag());
                throw new DownloadEntitiesException(4);
            }
            if (SolreFenApplication.getInstance().getSessionInfo() == null) {
                throw new DownloadEntitiesException(1);
            }

            // A null timestamp becomes an empty string, so RequestParams always gets a value.
            String timestamp = syncTimestamp != null ? syncTimestamp : "";

            RequestParams requestParams = new RequestParams(timestamp);
            if (pageToken != null) {
                requestParams.setProjectId(pageToken);
            }

            call = WebServiceManager.getInstance().getActiveApiService().getEntities(apiAction, requestParams);
            // execute blocks this thread until the response arrives. Network failures surface as
            // IOException subtypes, caught in doInBackground on the first page or in processPages
            // on later pages.
            response = call.execute();
            // Only 200 is accepted; any other code, even another 2xx, fails with the error body
            // attached.
            if (response.code() != 200) {
                ResponseBody errorBody = response.errorBody();
                String errorMessage = String.format("Response isn't success while trying to download entities. Response code is %s", response.code());
                error = new NetworkingException(errorBody, errorMessage, getLogTag(), response.code());
                throw new DownloadEntitiesException(1);
            }

            if (isCancelled()) { // asynchronously cancelled before the response could be manipulated
                throw new DownloadEntitiesException(3);
            }
        } finally {
            // Released in finally, so each lock taken in download is matched by an unlock even
            // when it throws.
            requestLock.unlock();
        }
    }

    /* Processes this.response: parses its body, hands the entities to the listener and requests the next page,
     * looping until a page without entities is received. */
    private int processPages() throws JsonSyntaxException, DownloadEntitiesException {
        while (true) { // loop while responses have new timestamps
            try {
                // Each pass holds the lock while it reads response and while download replaces it;
                // the nested lock inside download only raises the hold count.
                requestLock.lock();
                String responseBody = response.body();
                // Read before parsing, this header serves both as the listener's timestamp and as
                // syncTimestamp for the next request.
                String responseTimestamp = response.headers().get("SyncTimestamp");
                // Checked on every page, so a database that closes mid-download ends the loop with
                // code 1.
                boolean ready = SolrefenDatabase.Companion.isOpen();
                if (!ready) {
                    error = new NetworkingException("DATABASE_NOT_READY", "Database was not ready when trying to insert data. The app is probably being killed", getLogTag());
                    return 1;
                }
                List<BaseEntity> entities = converter.parseEntities(responseBody);
                // An empty page ends the loop. The listener still gets its timestamp, with null
                // entities, and the method returns 2.
                if (CollectionUtils.isNullOrEmpty(entities)) { // no entities found
                    listener.onEntitiesDownloaded(null, responseTimestamp, pageToken);
                    break;
                }

                // This must be updated before download() below, which sends it. Example: if page
                // one's header is T1, the second request asks from T1, and so on until a page has
                // no entities.
                syncTimestamp = responseTimestamp;
                callbackLock.lock();
                listener.onEntitiesDownloaded(entities, responseTimestamp, pageToken);
                callbackLock.unlock();
                // A DownloadEntitiesException from here (no network, cancelled, paused, no
                // session, non-200) leaves this method uncaught and reaches doInBackground.
                download(); // get any pending new pages
            } catch (IOException e) { // IOExceptions happen when a Call is cancelled (see DownloadEntitiesAsyncTask#onCancelled)
                error = new CallExecutionNetworkingException("CALL_EXECUTE_IO_EXCEPTION", String.format("IO error while trying to download entities: %s", apiAction), e, getLogTag());
                return 1;
            } catch (RuntimeException e) {
                error = new CallExecutionNetworkingException("CALL_EXECUTE_RUNTIME_EXCEPTION", String.format("Runtime error while trying to download entities: %s", apiAction), e, getLogTag());
                return 1;
            } finally {
                // This also runs after break and return, releasing the hold taken for this pass.
                requestLock.unlock();
            }
        }

        return 2;
    }

    @Override
    protected Integer doInBackground(URL... inputParams) {
        ApiLogger.debug(getLogTag(), String.format("Starting download task for GETAPIAction %s", apiAction));

        try {
            download();
            return processPages();
        } catch (DownloadEntitiesException e) { // error while requesting or processing
            // Cancel (3) and pause (4) get no UNKNOWN_ERROR here; for a pause, download has
            // already set SYNC_PAUSED.
            if (error == null && e.errorCode != 4 && e.errorCode != 3) {
                error = new NetworkingException("UNKNOWN_ERROR", String.format("DownloadEntitiesException error while trying to download entities: %s", apiAction), e, getLogTag());
            }
            return e.errorCode;
        } catch (JsonSyntaxException e) { // failed when processing JSON
            if (error == null) {
                error = new NetworkingException("JSON_PARSING_ERROR", String.format("JsonSyntaxException error while trying to download entities: %s", apiAction), e, getLogTag());
            }
            return 1;
        } catch (SSLException e) {
            error = new NetworkingException("SSL_ERROR", String.format("SSL error while trying to download entities: %s", apiAction), e, getLogTag());
            return 1;
        } catch (UnknownHostException e) {
            if (error == null) { // host could not be resolved
                error = new NetworkingException("DNS_ERROR", String.format("DNS error while trying to download entities: %s", apiAction), e, getLogTag());
            }
            return 1;
        } catch (SocketTimeoutException e) { // socket timed out
            if (error == null) {
                error = new NetworkingException("TIMEOUT_ERROR", String.format("Socket Timeout error while trying to download entities: %s", apiAction), e, getLogTag());
            }
            return 1;
        } catch (Exception e) {
            if (error == null) { // unknown error
                error = new NetworkingException("UNKNOWN_ERROR", String.format("Unknown error while trying to download entities: %s", apiAction), e, getLogTag());
            }
            return 1;
        }
    }

    /* Can be cancelled at any point. Also, onPostExecute will not be called after this. */
    @Override
    protected void onCancelled(Integer unused) {
        super.onCancelled(unused);
        // call is null if the task is cancelled before the first request is built. Cancelling a
        // running call makes its blocked execute throw IOException.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        // notifyFirebase is false for the four listed codes and true for any other, and it is
        // passed on to logApiCallError.
        boolean notifyFirebase;
        String errorCode;

        switch (result) {
            case 1:
                // Covers a result of 1 that reaches here with no recorded error, such as the
                // no-session case when doInBackground did not fill one in.
                if (error == null) {
                    error = new NetworkingException("UNKNOWN_ERROR", "Unknown error occurred while downloading entities (NetworkingException was null)", getLogTag());
                }

                errorCode = error.getErrorCode();
                notifyFirebase = !"NETWORK_IS_OFF".equals(errorCode) && !"ACCOUNT_LOCKED".equals(errorCode)
                        && !"INVALID_USERNAME_OR_PASSWORD".equals(errorCode) && !"InvalidToken".equals(errorCode);
                ApiLogger.logApiCallError("DownloadSyncAPI", apiAction, call, errorCode, error.getMessage(), error.getServerErrorJson(), error.getOrigin(), error, notifyFirebase);

                listener.onFailure(error, pageToken);
                break;
            // Finished (2) needs no callback, because processPages already reported the final
            // empty page; cancelled (3) gets none either.
            case 2:
            case 3:
                break; // do nothing
            case 4:
                listener.onPaused(pageToken);
                break;
            // Any code outside 1 to 4 is reported as an error rather than ignored.
            default:
                ApiLogger.errorReport(getLogTag(), "Error on finishing DownloadEntitiesAsyncTask", new IllegalArgumentException(String.format("Unknown DownloadEntitiesAsyncTask result %s", result)), true);
                break;
        }
    }

    /**
     * onEntitiesDownloaded is called from doInBackground's thread inside processPages, while
     * onFailure and onPaused come from onPostExecute.
     */
    interface DownloadListener {
        /**
         * entityBookings is null for the final, empty page.
         */
        void onEntitiesDownloaded(List<BaseEntity> entityBookings, String responseTimestamp, String pageToken);

        void onFailure(NetworkingException e, String pageToken);

        void onPaused(String pageToken);
    }

    /**
     * Carries a result code out of download and processPages; any error object is kept in the
     * task's error field, not in the exception.
     */
    public class DownloadEntitiesException extends Exception {
        // 1 = failed, 2 = finished, 3 = cancelled, 4 = paused
        int errorCode;

        public DownloadEntitiesException(int errorCode) {
            this.errorCode = errorCode;
        }
    }
}
