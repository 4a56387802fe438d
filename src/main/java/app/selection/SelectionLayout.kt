/*
 * Describes a selection's handle info, slots, cross status, previous selection and per-segment
 * iteration, plus a check for the same layout.
 */
package app.selection

internal interface SelectionLayout {
    val isStartHandle: Boolean
    val startInfo: PointUtils
    val firstInfo: PointUtils
    val startSlot: Int
    val crossStatus: CrossStatus
    fun forEachSegment(action: (PointUtils) -> Unit)
    val previousSelection: AddNoteView?
    val size: Int
    fun isSameLayout(other: SelectionLayout?): Boolean
    val endInfo: PointUtils
    val lastInfo: PointUtils
    val endSlot: Int
}
