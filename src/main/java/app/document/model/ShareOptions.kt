package app.document.model

import java.util.Date

class ShareOptions {

    var name: String? = null

    var description: String? = null

    var owner: String? = null

    var comment: String? = null

    var sharedWith: String? = null

    var readOnly = false

    var isVisible = false

    /**
     * Starts as false rather than null, and the setter stores only non-null values.
     */
    private var checked: Boolean? = false

    // Falls back to the visibility flag when no explicit choice is stored
    var isChecked: Boolean
        get() = checked ?: isVisible
        set(isChecked) {
            checked = isChecked
        }

    var expiryDate: Date? = null

    var notify = false

    var version: String? = null

    companion object
}
