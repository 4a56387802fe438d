/*
 * Describes a contact's details on a project, with JSON keys set by JsonFieldName. It adds
 * non-null views of two nullable fields and a label built from the user and project keys.
 */
package com.solrefen.solrefen.room.models.contacts

import app.model.ForeignKey
import app.model.LabeledItem
import com.solrefen.solrefen.utils.ArrayUtils
import json.JsonFieldName

data class KtContactDetails(
    @JsonFieldName("Company")
    var company: String? = null,
    @JsonFieldName("DisplayName")
    var displayName: String? = null,
    @JsonFieldName("Phone")
    var phone: String? = null,
    @JsonFieldName("Role")
    var role: String? = null,
    @JsonFieldName("User")
    var userId: ForeignKey? = null,
    @JsonFieldName("Project")
    var projectId: ForeignKey? = null,
    @JsonFieldName("IsDisabled")
    var isDisabled: Boolean? = false,
    @JsonFieldName("LinkedIssueTypes")
    val linkedIssueTypes: List<KtContactIssueType>? = null,
    @JsonFieldName("AccessRightLevel")
    var accessRightLevel: Int? = 0,
    var shouldSendInvitation: Boolean? = false
) : LabeledItem() {

    /**
     * Falls back to 0 when accessRightLevel has been set to null, even though its default is
     * already 0.
     */
    val accessRightLevelOrZero: Int
        get() = accessRightLevel ?: 0

    val isShouldSendInvitation: Boolean
        get() = shouldSendInvitation ?: false

    /**
     * User id "u1" and project id "p1" give "u1, p1". With no user, only the project id remains,
     * and with neither the label is empty.
     */
    override fun getLabel(): String {
            var label = userId?.id ?: ""
            projectId?.let {
                label += if (label.isNotEmpty()) ", ${it.id}" else it.id
            }
            return label
        }

    override fun getTypeName(): String = "ContactDetails"

    companion object {
        private val RELATED_ITEM_COUNTS = intArrayOf(0, 0)

        /**
         * One more than what ArrayUtils.max returns for the two zero entries of
         * RELATED_ITEM_COUNTS.
         */
        @JvmField
        val ITEM_COUNT = ArrayUtils.max(RELATED_ITEM_COUNTS) + 1
    }
}
