package app.selection

internal interface SelectionLayout {
    val isStartHandle: Boolean
    val startInfo: PointUtils2
    val firstInfo: PointUtils2
    val startSlot: Int
    val crossStatus: CrossStatus
    fun forEachSegment(action: (PointUtils2) -> Unit)
    /**
     * Nullable. createSelectionLayout passes none when a new selection starts.
     */
    val previousSelection: AddNoteView?
    val size: Int
    fun isSameLayout(other: SelectionLayout?): Boolean
    val endInfo: PointUtils2
    val lastInfo: PointUtils2
    val endSlot: Int
}
