package com.solrefen.solrefen.room.models.contacts

import app.model.LabeledItem
import serialization.JsonFieldName

data class KtContactIssueType(
    @JsonFieldName("ContactId")
    val contactId: String? = null,
    @JsonFieldName("IssueTypeId")
    val issueTypeId: String? = null
) : LabeledItem() {

    /**
     * Label is always empty, so it cannot tell instances apart.
     */
    override val label: String
        get() = ""

    override val entityName: String
        get() = "ContactIssueType"

    /**
     * An empty companion object still gives the class a static-style hook for extensions.
     */
    companion object
}
