/*
 * Converts hide actions between FlatBuffers HideAction tables and the public HideAction. It copies
 * each annotation reference's field name, object number and generation number, plus the hide flag.
 * Reading maps each vector element through the private extension, and writing builds all reference
 * tables before the vector and the HideAction table that contain them.
 */
package com.pspdfkit.internal.annotations.actions.flatbuffers

import com.pspdfkit.annotations.actions.Action
import com.pspdfkit.annotations.actions.ActionAccessors
import com.pspdfkit.annotations.actions.HideAction
import com.pspdfkit.internal.annotations.actions.AnnotationReference
import com.pspdfkit.internal.vendor.flatbuffers.FlatBufferBuilder

internal fun toAction(action: com.pspdfkit.internal.fbs.HideAction, subActions: List<Action?>?): HideAction {
    val annotationReferences = ArrayList<AnnotationReference>(action.annotationReferenceLength())
    // Every element is kept, even one whose field name is null, unlike the form-action readers.
    for (i in 0..action.annotationReferenceLength() - 1) {
        annotationReferences.add(action.annotationReference(i).toAnnotationReference())
    }
    return ActionAccessors.createHideAction(annotationReferences, action.hide(), subActions)
}

private fun com.pspdfkit.internal.fbs.AnnotationReference.toAnnotationReference() = AnnotationReference(this.fieldName(), this.objectNumber(), this.genNumber())

internal fun toFbsActionOffset(builder: FlatBufferBuilder, action: HideAction): Int {
    val annotationReferences = ActionAccessors.getAnnotationReferences(action)
    val annotationRefernceOffsets = IntArray(annotationReferences.size)
    var index = 0
    for (annotationReference in annotationReferences) {
        val fieldName = annotationReference.fieldName
        // A reference with no field name gets offset 0, so no string is written for it.
        val nameOffset = if (fieldName != null) builder.createString(fieldName) else 0
        // The object and generation numbers are copied as they are, and the last argument is
        // always 0.
        annotationRefernceOffsets[index++] = com.pspdfkit.internal.fbs.AnnotationReference.createAnnotationReference(builder, nameOffset, annotationReference.objectNumber, annotationReference.generationNumber, 0)
    }
    return com.pspdfkit.internal.fbs.HideAction.createHideAction(
            builder,
            com.pspdfkit.internal.fbs.HideAction.createAnnotationReferenceVector(builder, annotationRefernceOffsets),
            action.shouldHide()
    )
}
