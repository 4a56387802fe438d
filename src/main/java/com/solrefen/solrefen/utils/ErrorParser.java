/*
 * Turns failed Retrofit responses and server error codes into localized messages from the app's
 * string resources. parseErrorCode reads the ErrorCode field of the first object in a JSON array
 * error body. getMessageForErrorCode maps that code to a resource string and falls back to a
 * generic unexpected-error message. getResponseErrorMessage chains the two for a response, and
 * getLocalizedErrorMessage does the same for a code string already at hand. When the body cannot
 * be read, the failure is logged and null is returned instead of an exception.
 */
package com.solrefen.solrefen.utils;

import android.text.TextUtils;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class ErrorParser {

    /**
     * This field is protected and non-final, so it can be reassigned; getTag falls back to the
     * class's simple name when it is null.
     */
    protected static String logTag = "ErrorParser";

    public static String parseErrorCode(Response<String> response)
    {
        String errCode = null;
        try
        {
            // The error body must be a JSON array, and only its first element is read. A non-array
            // body, an empty array or a missing ErrorCode key lands in the catch. string()
            // consumes the body, so it cannot be read again afterwards.
            JSONArray array = new JSONArray(
                    response.errorBody().string());
            JSONObject jsonObj = array
                    .getJSONObject(0);
            errCode = jsonObj.getString("ErrorCode");
        }
        catch (Exception ex)
        {
            ApiLogger.errorThrowable(getTag(), ex);
        }

        // An empty code is turned into null, so callers see a single value meaning "no code".
        if (TextUtils.isEmpty(errCode))
            return null;

        return errCode;
    }

    public static String getMessageForErrorCode(String errCode)
    {
        if (errCode == null)
            return SolreFenApplication.getInstance().getString((R.string.err_msg_unexpected_error));

        // Codes are matched exactly and case-sensitively. Any unlisted code, including the literal
        // UNEXPECTED_ERROR passed by the methods below, reaches the default message.
        switch (errCode) {
            case "ACCOUNT_LOCKED":
                return SolreFenApplication.getInstance().getString((R.string.err_msg_account_locked));
            case "EMAIL_INVALID":
            case "PASSWORD_INVALID":
                return SolreFenApplication.getAppContext().getString((R.string.login_invalid_username_or_password));
            case "SYNCHRO_IS_ACTIVE":
                return SolreFenApplication.getInstance().getString((R.string.err_msg_cannot_login_now));
            case "ACCOUNT_NOT_ACTIVATED":
                return SolreFenApplication.getInstance().getString((R.string.err_msg_account_not_activated));
            case "INVALID_USERNAME_OR_PASSWORD":
                return SolreFenApplication.getInstance().getString((R.string.err_msg_username_password_not_valid));
            case "LOGIN_INVALID_OLD_PASSWORD":
                return SolreFenApplication.getInstance().getString((R.string.login_invalid_old_password));
            case "EmptyPassword":
                return SolreFenApplication.getInstance().getString((R.string.err_msg_passwd_cannot_be_empty));
            case "CREATE_ACCOUNT_ERROR":
                return SolreFenApplication.getAppContext().getString((R.string.err_msg_creating_account_failed));
            case "LOGIN_INVALID_CONSTRAINT_PASSWORD":
                return SolreFenApplication.getInstance().getString((R.string.err_msg_strong_password_too_short));
            case "LOGIN_TOO_SHORT_PASSWORD":
                return SolreFenApplication.getInstance().getString((R.string.login_0059_solrefen));
            case "UnknownError":
                // Looked up by its R.string name.
                return SolreFenApplication.getInstance().getString((R.string.error_unknown));
            case "NETWORK_IS_OFF":
                return SolreFenApplication.getInstance().getString((R.string.global_0055_solrefen));
            case "MEETING_CANNOT_BE_SENT_PREVIOUS_REPORT_NOT_PROCESSED":
                return SolreFenApplication.getInstance().getString((R.string.err_msg_meeting_cannot_sent_synchro_is_active));
            case "InvalidAlias":
                return SolreFenApplication.getInstance().getString((R.string.err_msg_alias_invalid));
            default:
                return SolreFenApplication.getInstance().getString((R.string.err_msg_unexpected_error));
        }
    }

    public static String getTag() {
        if (logTag == null)
            logTag = ErrorParser.class.getSimpleName();
        return logTag;
    }

    /**
     * This method parse response to find error code and then return localized string
     */
    public static String getResponseErrorMessage(Response<String> response)
    {
        // fall back to the unexpected-error message when no error code is found
        final String errorCode = parseErrorCode(response);
        String message;
        // parseErrorCode already returns null for empty codes, so this check only separates null
        // from a real code. The else branch gives the same default text that null would.
        if (!StringUtils.isNullOrEmpty(errorCode))
            message = getMessageForErrorCode(errorCode);

        else
        {
            message = getMessageForErrorCode("UNEXPECTED_ERROR");
        }

        return message;
    }

    public static String getLocalizedErrorMessage(String errorCode)
    {
        String message;

        if(!StringUtils.isNullOrEmpty(errorCode))
        {
            // Double quotes are stripped, so a code that arrives as a quoted JSON string, such as
            // "ACCOUNT_LOCKED" with its quotes, still matches its case.
            errorCode = errorCode.replace("\"", "");
            message = ErrorParser.getMessageForErrorCode(errorCode);
        }
        else
        {
            message = ErrorParser.getMessageForErrorCode("UNEXPECTED_ERROR");
        }

        return message;
    }

    public static String getGenericErrorMessage(Throwable ex) {

        return SolreFenApplication.getInstance().getString((R.string.err_msg_unknown_error));
    }

}
