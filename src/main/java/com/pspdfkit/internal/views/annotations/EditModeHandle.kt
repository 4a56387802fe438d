package com.pspdfkit.internal.views.annotations

/**
 * Wrapper class which encapsulates general edit mode handle. This is either an index of annotation
 * edit handle or one of the scaling handles.
 *
 * @param scaleHandle Annotation's scaling handle that is being dragged.
 * @param editHandle Annotation's edit handle index that is being dragged.
 */
internal data class EditModeHandle(
    /** Scaling handle affected by scaling operation. */
    val scaleHandle: AnnotationSelectionLayout.ScaleHandle? = null,
    /** Edited annotation index of edit handle. */
    val editHandle: Int = -1,
)
