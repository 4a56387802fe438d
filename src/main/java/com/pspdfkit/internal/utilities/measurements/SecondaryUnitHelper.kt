package com.pspdfkit.internal.utilities.measurements

import com.pspdfkit.annotations.AnnotationProvider
import ka.d0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object SecondaryUnitHelper {

    /**
     * This is a single job for the whole object, so a call for one provider cancels an update
     * still running for another.
     */
    private var updateJob: Job? = null

    /**
     * Secondary units for measurements are stored alongside content of measurement note,
     * The only way to recalculate content when unit changes is to iterate all measurements
     * on all pages of the document, obtain resulting content and then inserts it to the measurement content.
     */
    fun updateMeasurementAnnotationsSecondaryUnits(
        annotationProvider: AnnotationProvider
    ) {
        // Cancel the previous run so only the latest call keeps rewriting contents. The new job
        // then starts from the first annotation.
        updateJob?.apply {
            if (isActive) {
                cancel()
            }
        }
        updateJob = CoroutineScope(d0_2.b()).launch {
            annotationProvider.getAllAnnotationsOfType(MeasurementToolsConstants.measurementAnnotationTypes)
                .filter {
                    // Cancellation is checked before each annotation, so a cancelled run stops
                    // before updating the next one.
                    if (!isActive) {
                        return@launch
                    }
                    it.internal.updateMeasurementContentsString()
                }
        }
    }
}
