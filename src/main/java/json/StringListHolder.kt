package json

import com.google.gson.annotations.SerializedName

/**
 * A JSON object holding a list of strings under "Items", as custom field templates store their
 * choices. It is read with a plain Gson, hence Gson's own annotation. A missing list reads as
 * empty.
 */
class StringListHolder {
    @SerializedName(value = "Items", alternate = ["items"])
    var items: List<String> = emptyList()
}
