package app.model

import json.JsonFieldName

/**
 * An entity shown by its name.
 */
abstract class NamedItem : BaseEntity() {
    @field:JsonFieldName("Name")
    var name: String? = null
}
