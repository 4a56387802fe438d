package app.model

import json.JsonFieldName

/**
 * An entity known by a short code and a description (chapters, issue types, cells).
 */
abstract class CodeDescription : BaseEntity() {
    @field:JsonFieldName("Code")
    var code: String? = null

    @field:JsonFieldName("Description")
    var description: String? = null
}
