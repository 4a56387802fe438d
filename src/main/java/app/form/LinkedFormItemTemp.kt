/*
 * Holds one linked form item as a value whose every property is nullable.
 */
package app.form

data class LinkedFormItemTemp(
    val noteBaseId: String?,
    val parentNoteId: String?,
    val formItemId: String?,
    val Id: Int?,
    val entityId: String?,
    val entityVersion: Int?,
    val isDeleted: Int?
)
