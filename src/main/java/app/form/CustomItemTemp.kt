/*
 * Immutable record of one custom field value, with all seven fields nullable.
 */
package app.form

data class CustomItemTemp(
    val noteBaseId: String?,
    val customFieldId: String?,
    val value: String?,
    val id: Int?,
    val entityId: String?,
    val entityVersion: Int?,
    val isDeleted: Int?,
)
