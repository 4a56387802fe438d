package com.pspdfkit.internal.views.annotations

import android.graphics.RectF
import android.util.SparseArray
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.utils.Size

internal class EditMode private constructor(
    /** Handle currently affected by any edit operation.   */
    val editModeHandle: EditModeHandle,
    /**  `true` if the top edge of the selection stays fixed during the edit.   */
    val lockTop: Boolean,
    /**  `true` if the right edge of the selection stays fixed during the edit.   */
    val lockRight: Boolean,
    /**  `true` if the left edge of the selection stays fixed during the edit.   */
    val lockLeft: Boolean,
    /**  `true` if the bottom edge of the selection stays fixed during the edit.   */
    val lockBottom: Boolean,
    /**  The selection bounding box when we started editing.   */
    val selectionBoundingBox: RectF,
    /**  The annotations affected by this edit mode.   */
    val annotations: List<Annotation>
) {

    /**  Original bounding boxes the edited annotations had before they were scaled.   */
    private val originalBoundingBoxes = SparseArray<OriginalAnnotationBoundingBox>()

    /**  The amount of scaling we snapped to while resizing.   */
    var snappedDeltaX: Float = 0f
    /**
     * Holds the vertical snapped scaling amount. Both deltas start at zero and are only changed by
     * callers.
     */
    var snappedDeltaY: Float = 0f

    /**
     * A drag mode has neither a scale handle nor an edit handle, so this is false only for drag().
     */
    val isScaleOrEditHandleSet: Boolean
        get() = editModeHandle.scaleHandle != null || editModeHandle.editHandle != -1

    private constructor(
        lockTop: Boolean,
        lockRight: Boolean,
        lockLeft: Boolean,
        lockBottom: Boolean,
        boundingBox: RectF,
        annotations: List<Annotation>
    ) : this(EditModeHandle(), lockTop, lockRight, lockLeft, lockBottom, boundingBox, annotations)

    private constructor(
        touchedScaleHandle: AnnotationSelectionLayout.ScaleHandle,
        lockTop: Boolean,
        lockRight: Boolean,
        lockLeft: Boolean,
        lockBottom: Boolean,
        boundingBox: RectF,
        annotations: List<Annotation>
    ) : this(EditModeHandle(touchedScaleHandle), lockTop, lockRight, lockLeft, lockBottom, boundingBox, annotations)

    constructor(
        editHandleIndex: Int,
        lockTop: Boolean,
        lockRight: Boolean,
        lockLeft: Boolean,
        lockBottom: Boolean,
        boundingBox: RectF
    ) : this(EditModeHandle(editHandle = editHandleIndex), lockTop, lockRight, lockLeft, lockBottom, boundingBox, emptyList())

    /**
     * Boxes are captured once at construction, so later resizing of the annotations does not
     * change what getOriginalBoundingBox returns.
     */
    init {
        for (annotation in annotations) {
            val originalBoundingBox = annotation.boundingBox
            // Keyed by object number, so two annotations with the same number keep only the last
            // entry. A copy of the box is stored because calculateMinSizeForAnnotationResize sorts
            // the rect it is given in place.
            originalBoundingBoxes.put(
                annotation.objectNumber,
                OriginalAnnotationBoundingBox(
                    RectF(originalBoundingBox),
                    calculateMinSizeForAnnotationResize(annotation, originalBoundingBox)
                )
            )
        }
    }

    /**
     * Gets the minimum size allowed when resizing the annotation, or `null` if the annotation
     * is not part of this edit mode.
     */
    fun getMinSize(annotation: Annotation): Size? {
        // Returns null for an annotation that was not in the list given at construction.
        return originalBoundingBoxes[annotation.objectNumber]?.minSizeForResizing
    }

    /**
     * Returns the bounding box of the annotation before the editing began.
     */
    fun getOriginalBoundingBox(annotation: Annotation): RectF? {
        return originalBoundingBoxes[annotation.objectNumber]?.originalBoundingBox
    }

    /**
     * Only the locks and the handle are compared. Two modes that differ only in bounding box,
     * annotations or snapped deltas count as equal, and hashCode is not overridden to match.
     */
    override fun equals(other: Any?): Boolean {
        return (other as? EditMode)?.let {
            it.lockBottom == lockBottom && it.lockLeft == lockLeft && it.lockRight == lockRight &&
                it.lockTop == lockTop && it.editModeHandle == editModeHandle
        } ?: false
    }

    /**
     * Wrapper for [RectF] that contains original bounding box of annotation and its minimum size
     * that scaling allows.
     */
    private class OriginalAnnotationBoundingBox(
        /**
         * The annotation's bounding box before the edit started.
         */
        val originalBoundingBox: RectF,
        /**
         * The minimum size of the bounding box based on the annotation's minimum size, capped to
         * the original boundaries.
         */
        val minSizeForResizing: Size
    )

    companion object {
        /**
         * Creates a drag operation edit mode.
         */
        @JvmStatic
        fun drag(): EditMode {
            // No annotations are passed, so every lookup in a drag mode returns null.
            return EditMode(false, false, false, false, RectF(), emptyList())
        }

        /**
         * Creates an annotation edit mode.
         */
        fun editWithHandle(editHandleIndex: Int): EditMode {
            // The edit-handle path always passes an empty annotation list, so getMinSize and
            // getOriginalBoundingBox return null here as well.
            return EditMode(editHandleIndex, false, false, false, false, RectF())
        }

        /**
         * Creates a scaling operation edit mode.
         */
        fun scaleWithHandle(
            touchedScaleHandle: AnnotationSelectionLayout.ScaleHandle,
            selectionBoundingBox: RectF,
            annotations: List<Annotation>
        ): EditMode {
            var lockTop = false
            var lockRight = false
            var lockLeft = false
            var lockBottom = false

            // Each handle locks the edges opposite to it. A corner frees its two adjacent edges,
            // and a center handle frees only its own edge, so the other axis cannot change.
            when (touchedScaleHandle) {
                AnnotationSelectionLayout.ScaleHandle.TOP_LEFT -> {
                    lockTop = false
                    lockRight = true
                    lockLeft = false
                    lockBottom = true
                }
                AnnotationSelectionLayout.ScaleHandle.TOP_CENTER -> {
                    lockTop = false
                    lockRight = true
                    lockLeft = true
                    lockBottom = true
                }
                AnnotationSelectionLayout.ScaleHandle.TOP_RIGHT -> {
                    lockTop = false
                    lockRight = false
                    lockLeft = true
                    lockBottom = true
                }
                AnnotationSelectionLayout.ScaleHandle.CENTER_LEFT -> {
                    lockTop = true
                    lockRight = true
                    lockLeft = false
                    lockBottom = true
                }
                AnnotationSelectionLayout.ScaleHandle.CENTER_RIGHT -> {
                    lockTop = true
                    lockRight = false
                    lockLeft = true
                    lockBottom = true
                }
                AnnotationSelectionLayout.ScaleHandle.BOTTOM_LEFT -> {
                    lockTop = true
                    lockRight = true
                    lockLeft = false
                    lockBottom = false
                }
                AnnotationSelectionLayout.ScaleHandle.BOTTOM_CENTER -> {
                    lockTop = true
                    lockRight = true
                    lockLeft = true
                    lockBottom = false
                }
                AnnotationSelectionLayout.ScaleHandle.BOTTOM_RIGHT -> {
                    lockTop = true
                    lockRight = false
                    lockLeft = true
                    lockBottom = false
                }
                else -> {}
            }

            return EditMode(
                touchedScaleHandle,
                lockTop,
                lockRight,
                lockLeft,
                lockBottom,
                selectionBoundingBox,
                annotations
            )
        }

        /**
         * Calculates annotation's minimum size relative to its bounding box size.
         */
        fun calculateMinSizeForAnnotationResize(annotation: Annotation, bbox: RectF): Size {
            // We need to sort bbox here because annotation bbox might be upside down.
            bbox.sort()
            val minSize = annotation.minimumSize
            // Example: with a minimum width of 20 and a box 12 wide, the minimum becomes 12, so an
            // annotation already smaller than its minimum can still be resized without being
            // forced larger.
            val minWidth = if (minSize.width > bbox.width()) bbox.width() else minSize.width
            // The minimum height is capped to the box height in the same way as the width.
            val minHeight = if (minSize.height > bbox.height()) bbox.height() else minSize.height
            return Size(minWidth, minHeight)
        }
    }
}
