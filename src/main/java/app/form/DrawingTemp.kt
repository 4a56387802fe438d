/*
 * Immutable record pairing left, top and pageIndex integers with shapes XML and annotations JSON
 * strings; every field is nullable.
 */
package app.form

data class DrawingTemp(
    val noteCommentId: String?,
    val noteDocumentId: String?,
    val left: Int?,
    val top: Int?,
    val pageIndex: Int?,
    val drawingShapesXml: String?,
    val drawingAnnotationsJson: String?,
    val Id: Int?,
    val entityId: String?,
    val entityVersion: Int?,
    val isDeleted: Int?,
)
