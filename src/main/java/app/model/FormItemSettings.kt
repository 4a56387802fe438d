package app.model

import json.JsonFieldName

/**
 * What a form question and its answer (form item) share: the question's key and template, its
 * type, its conformity rules and whether a picture or a comment may be attached.
 */
abstract class FormItemSettings : FormField() {
    @field:JsonFieldName("Key")
    var key: String? = null

    @field:JsonFieldName("Template")
    var template: String? = null

    @field:JsonFieldName("ItemType")
    var itemType: String? = null

    @field:JsonFieldName("ConformityRules")
    var conformityRules: String? = null

    @field:JsonFieldName("AllowAttachPicture")
    var allowAttachPicture: Boolean? = false

    @field:JsonFieldName("AllowAttachComment")
    var allowAttachComment: Boolean? = false
}
