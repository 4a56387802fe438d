/*
 * Models the three measurement value configuration changes that undo can record, as a sealed
 * hierarchy so executors can branch over every case. The shared configuration field holds the
 * added value, the deleted value or, for Modify, the original value. Only Modify also keeps the
 * value after the change.
 */
package com.pspdfkit.internal.undo.measurementvalueconfiguration

import com.pspdfkit.annotations.measurements.MeasurementValueConfiguration
import com.pspdfkit.internal.undo.Edit

sealed class MeasurementValueConfigurationEdit(val configuration: MeasurementValueConfiguration) :
    Edit {

    /**
     * Represents edit that adds a [MeasurementValueConfiguration].
     */
    class Add(addedConfiguration: MeasurementValueConfiguration) :
        MeasurementValueConfigurationEdit(addedConfiguration)

    /**
     * Represents edit that deletes a [MeasurementValueConfiguration].
     */
    class Delete(deletedConfiguration: MeasurementValueConfiguration) :
        MeasurementValueConfigurationEdit(deletedConfiguration)

    /**
     * Represents edit that modifies a [MeasurementValueConfiguration].
     */
    class Modify(
        originalConfiguration: MeasurementValueConfiguration,
        val modifiedConfiguration: MeasurementValueConfiguration
    ) :
        MeasurementValueConfigurationEdit(originalConfiguration)
}
