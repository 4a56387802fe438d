/*
 * Immutable record of one comment, with all sixteen fields nullable and compared together by
 * data-class equality.
 */
package app.form

data class CommentTemp(
    val noteId: String?,
    val formItemId: String?,
    val fromId: String?,
    val comment: String?,
    val date: Int?,
    val lastModificationDate: Int?,
    val isFirst: Int?,
    val isRead: Int?,
    val meetingOccurrence: Int?,
    val meetingPointNumber: String?,
    val isArchived: Int?,
    val code: String?,
    val primaryKey: Int?,
    val entityId: String?,
    val entityVersion: String?,
    val isDeleted: Int?
)
