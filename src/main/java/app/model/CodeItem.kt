package app.model

import json.JsonFieldName

/**
 * A coded entry of a project's location tree (parent cells and sub-cells), ordered by
 * displayOrder and hidden from choice lists once disabled.
 */
abstract class CodeItem : CodeDescription() {
    @field:JsonFieldName("DisplayOrder")
    var displayOrder: Int? = 0

    @field:JsonFieldName("IsDisabled")
    var isDisabled: Boolean? = false
}
