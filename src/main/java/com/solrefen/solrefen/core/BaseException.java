package com.solrefen.solrefen.core;

import com.solrefen.solrefen.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.ErrorResponse;

/**
 * Base type of the exceptions of this project, carrying an error code, an origin and an
 * optional error from the server.
 */
public abstract class BaseException extends Exception {
    /**
     * When a constructor gives no code, the code stays "-1".
     */
    protected String errorCode = "-1";
    protected String origin;
    protected ErrorResponse serverError;
    protected String errorTag;

    //***************************************************************
    // CONSTRUCTORS
    //***************************************************************

    public BaseException(String message, String origin) {
        super(message);
        this.origin = origin;
    }

    public BaseException(String errorCode, String message, Throwable cause, String origin) {
        super(message, cause);
        this.errorCode = errorCode;
        this.origin = origin;
    }

    public BaseException(String errorCode, String message, String origin) {
        super(message);
        this.errorCode = errorCode;
        this.origin = origin;
    }

    // END CONSTRUCTORS

    //***************************************************************
    // GETTER & SETTER
    //***************************************************************

    /**
     * Get the code of this exception.
     * @return error code.
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Get the serialized json object of the ServerError property.
     * @return the json object from the server.
     */
    public JSONObject getServerErrorJson() {
        // A serialization failure is swallowed and null is returned, the same as when no server
        // error is present.
        try {
            return serverError != null ? serverError.toJson() : null;
        } catch (JSONException ignore) {
        }

        return null;
    }

    /**
     * Get the error's tag associated to this exception.
     * @return error's tag.
     */
    public String getErrorTag() {
        return errorTag;
    }

    /**
     * Being overridden to add error description to the message.
     */
    @Override
    public String getMessage() {
        // Falls back to the raw message, or an empty string, if formatting throws. Because of
        // this, getMessage never fails because of formatting.
        try {
            String message = super.getMessage();
            return formatMessage(message);
        } catch (Exception e) {
            return super.getMessage() != null ? super.getMessage() : "";
        }
    }

    /**
     * Assemble the message from individual information found in this object.
     *
     * @param message from super.
     * @return final message for this exception.
     */
    protected String formatMessage(String message) {
        // For example, origin "Sync", message "boom" and code "42" give "(from Sync) boom\n -
        // ErrorCode 42". The server error and cause lines are appended only when they are present.
        String solreFenOrigin = StringUtils.isNullOrEmpty(origin) ? "" : String.format("(from %s) ", origin);
        String baseMessage = StringUtils.isNullOrEmpty(message) ? "[no_error_message]" : message;
        return String.format("%s%s\n - ErrorCode %s%s%s", solreFenOrigin, baseMessage, errorCode,
                serverError == null ? "" : String.format("%sServerError [%s]", "\n - ", serverError),
                getCause() == null ? "" : String.format("%sCaused by %s", "\n - ", getCause()));
    }

    // END GETTER & SETTER
}
