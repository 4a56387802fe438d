package com.pspdfkit.internal.ui.toolbar.grouping

/**
 * Rules for the adaptive grouping algorithm that can be used in [com.pspdfkit.internal.ui.toolbar.grouping.presets.AnnotationCreationToolbarAdaptiveGroupingRule].
 */
enum class AdaptiveGroupingRule {
    /**
     * Controls whether the groupings that include the measurement tools are set up.
     */
    MEASUREMENT_TOOLS
}
