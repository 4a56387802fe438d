/*
 * Converts reset-form and submit-form actions between their FlatBuffers tables and the public
 * action classes, in both directions. Reading walks the table's fields vector, keeps only entries
 * that have a field name, and decodes the flags. Writing builds every field-name string and
 * reference table first, then the vector, then the action table, because a FlatBuffers child must
 * be finished before its parent. Submit flags go through SUBMIT_FORM_ACTION_FLAGS_MAPPING both
 * ways.
 */
package com.pspdfkit.internal.annotations.actions.flatbuffers

import com.pspdfkit.annotations.actions.Action
import com.pspdfkit.annotations.actions.SubmitFormAction
import com.pspdfkit.internal.fbs.AnnotationReference
import com.pspdfkit.internal.fbs.ResetFormAction
import com.pspdfkit.internal.vendor.flatbuffers.FlatBufferBuilder
import com.solrefen.solrefen.utils.StringUtils
import java.util.EnumSet

/** Mapping between flags in [SubmitFormAction.SubmitFormActionFlag] and their FBS counterparts */
private val SUBMIT_FORM_ACTION_FLAGS_MAPPING = mapOf(
        SubmitFormAction.SubmitFormActionFlag.INCLUDE_EXCLUDE to 1L,
        SubmitFormAction.SubmitFormActionFlag.INCLUDE_NO_VALUE_FIELDS to 2L,
        SubmitFormAction.SubmitFormActionFlag.EXPORT_FORMAT to 4L,
        SubmitFormAction.SubmitFormActionFlag.GET_METHOD to 8L,
        SubmitFormAction.SubmitFormActionFlag.SUBMIT_COORDINATES to 16L,
        SubmitFormAction.SubmitFormActionFlag.XFDF to 32L,
        SubmitFormAction.SubmitFormActionFlag.INCLUDE_APPEND_SAVES to 64L,
        SubmitFormAction.SubmitFormActionFlag.INCLUDE_ANNOTATIONS to 128L,
        SubmitFormAction.SubmitFormActionFlag.SUBMIT_PDF to 256L,
        SubmitFormAction.SubmitFormActionFlag.CANONICAL_FORMAT to 512L,
        SubmitFormAction.SubmitFormActionFlag.EXCLUDE_NON_USER_ANNOTATIONS to 1024L,
        SubmitFormAction.SubmitFormActionFlag.EMBED_FORM to 8192L
)

/**
 * Field entries whose fieldName() is null are skipped, so the list can be shorter than
 * fieldsLength().
 */
internal fun toAction(resetFormAction: ResetFormAction, subActions: List<Action?>?): Action {
    val resetFieldNames = ArrayList<String>(resetFormAction.fieldsLength())

    for (i in 0..resetFormAction.fieldsLength() - 1) {
        if (resetFormAction.fields(i).fieldName() != null) {
            resetFieldNames.add(resetFormAction.fields(i).fieldName())
        }
    }
    // Only the bit with value 1 is read and passed as the include argument; toFbsActionOffset
    // below sets that same bit from shouldExcludeFormFields().
    val include = (resetFormAction.flags() and 1L) != 0L

    return com.pspdfkit.annotations.actions.ResetFormAction(resetFieldNames, include, subActions)
}

internal fun toFbsActionOffset(builder: FlatBufferBuilder, action: com.pspdfkit.annotations.actions.ResetFormAction): Int {
    val fieldOffsets = IntArray(action.fieldNames.size)
    var index = 0
    action.fieldNames.forEach {
        // Each name becomes a reference table carrying only the field name, with the three numeric
        // arguments set to 0; the string is created first because FlatBuffers cannot build one
        // object while another is open.
        fieldOffsets[index++] = AnnotationReference.createAnnotationReference(builder, builder.createString(it), 0, 0, 0)
    }
    // The vector can only be built once all element offsets exist, and it must exist before the
    // parent table that points to it.
    val fieldsOffset = ResetFormAction.createFieldsVector(builder, fieldOffsets)
    return ResetFormAction.createResetFormAction(builder, fieldsOffset, if (action.shouldExcludeFormFields()) 1L else 0L)
}

/**
 * ORs together the mapped bit of each flag, and a flag with no mapping entry adds 0. For example,
 * {GET_METHOD, XFDF} gives 8 or 32 = 40, and an empty set gives 0.
 */
private fun EnumSet<SubmitFormAction.SubmitFormActionFlag>.toFbsSubmitFormActionFlags() = if (this.isEmpty()) {
    0L
} else {
    this.fold(0L) { flagsAcc: Long, flag: SubmitFormAction.SubmitFormActionFlag ->
        flagsAcc or (SUBMIT_FORM_ACTION_FLAGS_MAPPING[flag] ?: 0L)
    }
}

/**
 * Adds every mapping entry whose bit is set in this value, and bits with no entry (such as 2048 or
 * 4096) are dropped. For example, 40 gives {GET_METHOD, XFDF}.
 */
internal fun Long.toSubmitFormActionFlagsEnumSet(): EnumSet<SubmitFormAction.SubmitFormActionFlag> = EnumSet.noneOf(SubmitFormAction.SubmitFormActionFlag::class.java).also { set ->
    SUBMIT_FORM_ACTION_FLAGS_MAPPING
            .filterValues { flagValue ->
                (flagValue and this) != 0L
            }.forEach { entry ->
                set.add(entry.key)
            }
}

internal fun toAction(submitFormAction: com.pspdfkit.internal.fbs.SubmitFormAction, subActions: List<Action?>?): Action {
    val submitFormActionFieldNames = ArrayList<String>(submitFormAction.fieldsLength())
    // Entries whose fieldName() is null are skipped here, just as in the reset-form reader.
    for (i in 0..submitFormAction.fieldsLength() - 1) {
        if (submitFormAction.fields(i).fieldName() != null) {
            submitFormActionFieldNames.add(submitFormAction.fields(i).fieldName())
        }
    }

    // A null URI becomes "" (StringUtils.nullToEmpty), so the public action always gets a
    // non-null uri.
    return SubmitFormAction(StringUtils.nullToEmpty(submitFormAction.uri()), submitFormActionFieldNames, submitFormAction.flags().toSubmitFormActionFlagsEnumSet(), subActions)
}

internal fun toFbsActionOffset(builder: FlatBufferBuilder, action: SubmitFormAction): Int {
    val fieldOffsets = IntArray(action.fieldNames.size)
    var index = 0
    // Each name becomes a reference table carrying only the field name, with the numeric arguments
    // set to 0.
    action.fieldNames.forEach {
        fieldOffsets[index++] = AnnotationReference.createAnnotationReference(builder, builder.createString(it), 0, 0, 0)
    }
    // The arguments are evaluated in order, so the uri string and the fields vector are finished
    // before the table that points to them is started.
    return com.pspdfkit.internal.fbs.SubmitFormAction.createSubmitFormAction(
            builder,
            builder.createString(action.uri),
            com.pspdfkit.internal.fbs.SubmitFormAction.createFieldsVector(builder, fieldOffsets),
            action.flags.toFbsSubmitFormActionFlags()
    )
}
