package app.model

import json.JsonFieldName

/**
 * A form section or section rule: a group of items, itemsCount long.
 */
abstract class RepeatableFormField : FormField() {
    @field:JsonFieldName("ItemsCount")
    var itemsCount: Int? = 0
}
