/*
 * Gson-mapped error payload. parse reads the text first as an array of errors and, if that fails,
 * as a single object. It returns the first entry, with errorCode defaulted to UNKNOWN_ERROR. The
 * fields map from capitalized JSON names through JsonFieldName. toJson writes them back under
 * lowercase keys.
 */
package app.model;

import json.JsonFieldName;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.utils.ApiLogger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorResponse implements Serializable {
    public static String getTag() {
        return "JSONError";
    }

    /**
     * Returns null for null text, rethrows the syntax error when neither form parses, and throws a
     * plain Exception when parsing yields no entries.
     */
    public static ErrorResponse parse(String text) throws Exception {
        if (text == null) {
            ApiLogger.info(getTag(), "Cannot create JSONError for a null json");
            return null;
        }
        Gson gson = SolreFenApplication.getInstance()
            .createGson();
        ErrorResponse[] error;
        try {
            // Example: text holding an array of two error objects gives two entries, of which only
            // the first is returned.
            error = gson.fromJson(text, ErrorResponse[].class);
        } catch (JsonSyntaxException jsonSyntaxException) {
            ApiLogger.warnReport(getTag(),
                "JsonSyntaxException occurred while trying to parse the JSON string in JSONError[]",
                jsonSyntaxException,
                false);

            try {
                // A lone object is wrapped in a one-element array so the code below handles both
                // forms the same way.
                error = new ErrorResponse[]{gson.fromJson(text, ErrorResponse.class)};
            } catch (JsonSyntaxException jsonSyntaxException2) {
                ApiLogger.warnReport(getTag(),
                    "JsonSyntaxException occurred while trying to parse the JSON string in JSONError",
                    jsonSyntaxException,
                    false);
                // Only the second parse failure reaches the caller; the first is only logged.
                throw jsonSyntaxException2;
            }
        }
        // A null result or an empty array falls through to the exception below.
        if (error != null && error.length > 0) {
            ErrorResponse r = error[0];
            if (r.errorCode == null) {
                r.errorCode = "UNKNOWN_ERROR";
            }
            return r;
        }
        throw new Exception("No error was found in the JSON string");
    }

    @JsonFieldName("Type")
    public String type;

    @JsonFieldName("ErrorGuid")
    public String errorGuid;

    @JsonFieldName("ErrorCode")
    public String errorCode;

    @JsonFieldName("Message")
    public String message;

    /**
     * Entity type and ID attached to an error message.
     */
    public class MessageArgs implements Serializable {
        @JsonFieldName("EntityType")
        public String entityType;

        @JsonFieldName("EntityId")
        public String entityId;

        @Override
        public String toString() {
            return "MessageArgs{" +
                "entityType='" + entityType + '\'' +
                ", entityId='" + entityId + '\'' +
                '}';
        }
    }

    @JsonFieldName("MessageArgs")
    public MessageArgs messageArgs;

    /**
     * Builds a JSONObject with lowercase keys; org.json drops a key whose value is null, so unset
     * fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonError = new JSONObject();
        jsonError.put("type", type);
        jsonError.put("errorGuid", errorGuid);
        jsonError.put("errorCode", errorCode);
        jsonError.put("message", message);
        jsonError.put("messageArgs", messageArgs);
        return jsonError;
    }

    @Override
    public String toString() {
        // Nested args print through MessageArgs.toString.
        return "JSONError{" +
            "type='" + type + '\'' +
            ", errorGuid='" + errorGuid + '\'' +
            ", errorCode='" + errorCode + '\'' +
            ", message='" + message + '\'' +
            ", messageArgs=" + messageArgs +
            '}';
    }
}
