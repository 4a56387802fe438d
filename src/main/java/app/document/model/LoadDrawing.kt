/*
 * Carries identifiers and drawing data for one page; integers default to zero, everything else to
 * null.
 */
package app.document.model

data class LoadDrawing(
    val noteId: String? = null,
    val documentId: String? = null,
    val drawingXML: String? = null,
    val drawingJSON: String? = null,
    val pageIndex: Int = 0,
    val tilesPath: String? = null,
    val rotateAngle: Int = 0,
)
