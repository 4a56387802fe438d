/*
 * Bundles a version number with the selection and cursor state as one immutable value.
 */
package com.pspdfkit.internal.undo.contentediting

import com.pspdfkit.internal.contentediting.models.Cursor
import com.pspdfkit.internal.contentediting.models.SelectionInfo

class UndoData(
    val version: UInt,
    val selectionInfo: SelectionInfo,
    val cursor: Cursor
)
