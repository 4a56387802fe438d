/*
 * Network error that carries an error code, an optional server message and the parsed server
 * error. Constructors that take a ResponseBody read its text and parse it into an ErrorResponse,
 * setting errorCode to the server's code or to a fixed code: EMPTY_ERROR_BODY, UNKNOWN_ERROR_BODY
 * or JSON_PARSING_ERROR. Building one with NETWORK_IS_OFF sends a broadcast, and an InvalidToken
 * response while no session has started schedules a login token request on the main thread.
 * formatMessage appends the server message to the parent's text.
 */
package com.solrefen.solrefen.sync.exceptions;

import app.model.ErrorResponse;

import app.network.SessionManager;

import android.os.Handler;
import android.os.Looper;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.core.BaseException;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.BroadcastUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

public class NetworkingException extends BaseException {

    private String serverMessage;

    /**
     * Only this constructor broadcasts NETWORK_IS_OFF; the one that takes a Throwable does not,
     * even with the same code.
     */
    public NetworkingException(String errorCode, String message, String errorTag) {
        super(errorCode, message, errorTag);
        if ("NETWORK_IS_OFF".equals(this.errorCode)) {
            BroadcastUtils.sendBroadcast("NETWORK_IS_OFF");
        }
    }

    public NetworkingException(String errorCode, String message, Throwable error, String errorTag) {
        super(errorCode, message, error, errorTag);
    }

    /**
     * The int code replaces the errorTag passed in with its decimal text, so 7 becomes "7".
     */
    public NetworkingException(ResponseBody errorBody, String message, String errorTag, int errorCode) {
        this(errorBody, message, errorTag);
        this.errorTag = errorCode + "";
    }

    /**
     * errorCode starts as UNKNOWN_ERROR_BODY and keeps that value if reading the body throws an
     * IOException; a null body gives EMPTY_ERROR_BODY, and otherwise parseErrorBody sets it.
     * OkHttp's string() consumes the body, so it cannot be read again afterwards.
     */
    public NetworkingException(ResponseBody errorBody, String message, String errorTag) {
        super(message, errorTag);
        errorCode = "UNKNOWN_ERROR_BODY";
        try {
            if (errorBody != null) {
                parseErrorBody(errorBody.string());
            } else {
                this.errorCode = "EMPTY_ERROR_BODY";
            }
        } catch (IOException e) {
            ApiLogger.error(getTag(), String.format("Error while parsing ErrorBody [%s] with message: %s", errorBody, message), e);
        }
    }

    /**
     * Reads the error code and the message from the server error body.
     */
    private void parseErrorBody(String errorBody) {

        ErrorResponse errorResponse;

        try {
            // Both a thrown parse error and a null result give JSON_PARSING_ERROR, and
            // serverMessage and serverError stay unset.
            errorResponse = ErrorResponse.parse(errorBody);
        } catch (Exception e) {
            ApiLogger.error(getTag(), " " + errorCode + "\n" + errorBody + "\n" + e.getMessage(), e);
            this.errorCode = "JSON_PARSING_ERROR";
            return;
        }

        if (errorResponse == null) {
            errorCode = "JSON_PARSING_ERROR";
            return;
        }

        this.serverMessage = errorResponse.message;

        // The refresh is scheduled only while sessionStarted is false; the new thread only posts
        // the work to the main looper.
        if ("InvalidToken".equals(errorResponse.errorCode) && !SolreFenApplication.sessionStarted) {
            new Thread(NetworkingException::scheduleSessionRefresh).start();
        }

        // errorCode becomes the server's own code, which the downloader's failure handling
        // compares against fixed strings.
        this.serverError = errorResponse;
        this.errorCode = errorResponse.errorCode;
    }

    private static void refreshSession() {
        SessionManager.getInstance().requestLoginToken();
    }

    /**
     * refreshSession runs on the main thread 200 ms after this post.
     */
    private static void scheduleSessionRefresh() {
        //Request a schedule session refresh to the main thread
        new Handler(Looper.getMainLooper()).postDelayed(NetworkingException::refreshSession, 200);
    }

    /**
     * With no server message the text ends in " - Server message: [[no_error_message]]", with two
     * brackets because the placeholder is already inside brackets.
     */
    @Override
    protected String formatMessage(String message) {
        return String.format(
                "%s\n - Server message: [%s]",
                super.formatMessage(message),
                StringUtils.isNullOrEmpty(this.serverMessage) ? "[no_error_message]" : this.serverMessage
        );
    }

    public String getTag() {
        return "NetworkingException";
    }

    public String getServerMessage() {
        return serverMessage;
    }

    /**
     * What the server said about the error, if it said anything.
     */
    public String getDetails() {
        return serverMessage;
    }

    public String getOrigin() {
        return origin;
    }
}
