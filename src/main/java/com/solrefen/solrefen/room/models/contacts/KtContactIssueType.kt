/*
 * Pairs a contact id with an issue type id as a labeled item whose label is always an empty
 * string.
 */
package com.solrefen.solrefen.room.models.contacts

import app.model.LabeledItem
import json.JsonFieldName

data class KtContactIssueType(
    @JsonFieldName("ContactId")
    val contactId: String? = null,
    @JsonFieldName("IssueTypeId")
    val issueTypeId: String? = null
) : LabeledItem() {

    override fun getLabel(): String = ""

    override fun getTypeName(): String = "ContactIssueType"

    companion object
}
