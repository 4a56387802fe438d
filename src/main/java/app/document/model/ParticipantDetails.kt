/*
 * Holds a participant's contact details; order and checked can be changed freely, while the
 * placeholder and info flags are set only by the secondary constructors.
 */
package app.document.model

data class ParticipantDetails(
    val displayName: String?,
    val company: String?,
    val role: String?,
    val level: Int,
    val email: String?,
    val phone: String?,
    val userId: String?,
    val avatarFileName: String?
) {
    var order = 0

    var isPlaceholder = false
        private set
    var isInfo = false
        private set
    var isChecked = false

    /**
     * Placeholder entry: other strings empty, level zero.
     */
    constructor(displayName: String) : this(displayName, "", "", 0, "", "", "", "") {
        isPlaceholder = true
    }

    constructor (infoText: String, isInfo: Boolean) : this(infoText, "", "", 0, "", "", "", "") {
        this.isInfo = isInfo
    }

    companion object
}
