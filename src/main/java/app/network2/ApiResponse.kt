/*
 * Holds a call's outcome, parsing a non-blank body as JSON and, for failures only, into an error.
 */
package app.network2

import app.network.ApiError
import org.json.JSONObject

class ApiResponse(val isSuccess: Boolean, val statusCode: Int = -1, data: String = "") {
    val json: JSONObject?
    val error: ApiError?

    init {
        json = if (data.isBlank()) {
            null
        } else {
            // Malformed non-blank text throws JSONException from this constructor.
            JSONObject(data)
        }
        // The error body is only parsed for failed responses
        error = if (json != null && !isSuccess) {
            ApiError.fromJson(json)
        } else {
            null
        }
    }
}
