package app.model

import json.JsonFieldName
import java.io.Serializable

/**
 * A reference to another entity by its id. In JSON it is an object with the id under "Id"; in the
 * database only the id is kept (ForeignKeyConverter). Two keys are equal when their ids are.
 */
data class ForeignKey(
    @field:JsonFieldName("Id")
    var id: String? = null
) : Serializable
