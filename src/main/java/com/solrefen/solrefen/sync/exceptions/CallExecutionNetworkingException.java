/*
 * Subtype of NetworkingException that adds no state or behaviour; its two constructors forward
 * unchanged to the matching parent constructors, and UploadFailedException extends it.
 */
package com.solrefen.solrefen.sync.exceptions;

import okhttp3.ResponseBody;

public class CallExecutionNetworkingException extends NetworkingException {

    public CallExecutionNetworkingException(ResponseBody errorBody, String message, String errorTag, int errorCode) {
        super(errorBody, message, errorTag, errorCode);
    }

    public CallExecutionNetworkingException(String errorCode, String message, Throwable error, String errorTag) {
        super(errorCode, message, error, errorTag);
    }
}
