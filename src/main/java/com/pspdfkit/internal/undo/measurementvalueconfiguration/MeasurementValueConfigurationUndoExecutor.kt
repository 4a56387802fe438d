/*
 * Applies measurement value configuration edits to the fragment's configuration editor. Redo
 * replays each edit as recorded. Undo inverts it: Add deletes, Delete adds, and Modify goes from
 * the modified value back to the original. Undo and redo are allowed only while the fragment has
 * an editor. Each helper reaches the editor through a null-safe call, so nothing happens if the
 * editor is gone.
 */
package com.pspdfkit.internal.undo.measurementvalueconfiguration

import com.pspdfkit.annotations.measurements.MeasurementValueConfiguration
import com.pspdfkit.internal.undo.BaseUndoExecutor
import com.pspdfkit.ui.PdfFragment

/**
 * Undo executor for Measurement Value Configurations.
 */
class MeasurementValueConfigurationUndoExecutor(private val fragment: PdfFragment) :
    BaseUndoExecutor<MeasurementValueConfigurationEdit>(
        MeasurementValueConfigurationEdit::class.java,
        null
    ) {

    /**
     * Accepts every subclass, so Add, Delete and Modify edits all reach this executor.
     */
    override fun <T : MeasurementValueConfigurationEdit?> canHandleDerivedEditClass(derived: Class<T>) = true

    override fun canRedo(edit: MeasurementValueConfigurationEdit) = hasEditor()

    override fun canUndo(edit: MeasurementValueConfigurationEdit) = hasEditor()

    override fun performRedo(edit: MeasurementValueConfigurationEdit) {
        when (edit) {
            is MeasurementValueConfigurationEdit.Add -> addConfiguration(edit.configuration)
            is MeasurementValueConfigurationEdit.Delete -> deleteConfiguration(edit.configuration)
            is MeasurementValueConfigurationEdit.Modify -> modifyConfiguration(edit.configuration, edit.modifiedConfiguration)
        }
    }

    override fun performUndo(edit: MeasurementValueConfigurationEdit) {
        // For example, undoing Modify(original A, modified B) calls modifyConfiguration(B, A),
        // which asks the editor to turn B back into A.
        when (edit) {
            is MeasurementValueConfigurationEdit.Add -> deleteConfiguration(edit.configuration)
            is MeasurementValueConfigurationEdit.Delete -> addConfiguration(edit.configuration)
            is MeasurementValueConfigurationEdit.Modify -> modifyConfiguration(edit.modifiedConfiguration, edit.configuration)
        }
    }

    private fun addConfiguration(configuration: MeasurementValueConfiguration) {
        // Each helper passes fixed false flags, the same for undo and redo.
        fragment.measurementValueConfigurationEditor?.add(configuration, false)
    }

    private fun deleteConfiguration(configuration: MeasurementValueConfiguration) {
        fragment.measurementValueConfigurationEditor?.remove(configuration, false, false)
    }

    private fun modifyConfiguration(from: MeasurementValueConfiguration, to: MeasurementValueConfiguration) {
        fragment.measurementValueConfigurationEditor?.modify(from, to, false, false)
    }

    private fun hasEditor() = fragment.measurementValueConfigurationEditor != null
}
