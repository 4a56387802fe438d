package app.model

import json.JsonFieldName

/**
 * A predefined subject that can be picked for a note, ordered by displayOrder.
 */
abstract class SubjectItem : BaseEntity() {
    @field:JsonFieldName("Subject")
    var subject: String? = null

    @field:JsonFieldName("DisplayOrder")
    var displayOrder: Int? = 0
}
