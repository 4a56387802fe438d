/*
 * Defines typed keys for annotation configuration values, grouped by topic such as colors,
 * thickness, text size, fonts and measurement. Each key carries its value type as a type
 * parameter. A map keyed by these objects can therefore store values as Any and return them as the
 * key's type through cast. The keys hold no data of their own and a key matches only itself, so
 * every caller must use these shared constants.
 */
package com.pspdfkit.internal.annotations.configuration

import androidx.core.util.Pair
import com.pspdfkit.annotations.LineEndType
import com.pspdfkit.annotations.configuration.AnnotationProperty
import com.pspdfkit.annotations.measurements.MeasurementPrecision
import com.pspdfkit.annotations.measurements.Scale
import com.pspdfkit.annotations.stamps.StampPickerItem
import com.pspdfkit.configuration.annotations.AnnotationAggregationStrategy
import com.pspdfkit.ui.fonts.Font
import com.pspdfkit.ui.inspector.views.BorderStylePreset
import java.util.EnumSet

/**
 * The class has no fields and no equals or hashCode override, so equality is by identity. A
 * freshly built AnnotationConfigurationKey never matches any constant below, even if it has the
 * same type parameter.
 */
class AnnotationConfigurationKey<T> {

    /**
     * T is erased at runtime, so this cast checks nothing here. A wrong value, such as a Float
     * stored under an Int key, passes through and fails with ClassCastException only where the
     * caller uses the result as T.
     */
    fun cast(value: Any): T {
        @Suppress("UNCHECKED_CAST") // The key's type parameter determines the type of the stored value.
        return value as T
    }

    internal companion object {

        // region Common properties.
        /** Set of supported properties. */
        @JvmField
        val SUPPORTED_PROPERTIES = AnnotationConfigurationKey<EnumSet<AnnotationProperty>>()

        @JvmField
        val FORCE_DEFAULTS = AnnotationConfigurationKey<Boolean>()

        /** Enables z-index editing. */
        @JvmField
        val Z_INDEX_EDITING_ENABLED = AnnotationConfigurationKey<Boolean>()

        // endregion

        // region Colors.
        @JvmField
        val DEFAULT_COLOR = AnnotationConfigurationKey<Int>()

        @JvmField
        val AVAILABLE_COLORS = AnnotationConfigurationKey<List<Int>>()

        @JvmField
        val DEFAULT_FILL_COLOR = AnnotationConfigurationKey<Int>()

        @JvmField
        val AVAILABLE_FILL_COLORS = AnnotationConfigurationKey<List<Int>>()

        @JvmField
        val DEFAULT_OUTLINE_COLOR = AnnotationConfigurationKey<Int>()

        @JvmField
        val AVAILABLE_OUTLINE_COLORS = AnnotationConfigurationKey<List<Int>>()

        @JvmField
        val CUSTOM_COLOR_PICKER_ENABLED = AnnotationConfigurationKey<Boolean>()

        // endregion

        // region Thickness.
        @JvmField
        val DEFAULT_THICKNESS = AnnotationConfigurationKey<Float>()

        /**
         * Nothing here ties MIN_THICKNESS, MAX_THICKNESS and DEFAULT_THICKNESS together, so
         * keeping the default between the bounds is up to the code that fills and reads the map.
         * The same holds for the text size and alpha ranges.
         */
        @JvmField
        val MIN_THICKNESS = AnnotationConfigurationKey<Float>()

        @JvmField
        val MAX_THICKNESS = AnnotationConfigurationKey<Float>()

        // endregion

        // region Text size.
        @JvmField
        val DEFAULT_TEXT_SIZE = AnnotationConfigurationKey<Float>()

        @JvmField
        val MIN_TEXT_SIZE = AnnotationConfigurationKey<Float>()

        @JvmField
        val MAX_TEXT_SIZE = AnnotationConfigurationKey<Float>()

        // endregion

        // region Alpha.
        @JvmField
        val DEFAULT_ALPHA = AnnotationConfigurationKey<Float>()

        @JvmField
        val MIN_ALPHA = AnnotationConfigurationKey<Float>()

        @JvmField
        val MAX_ALPHA = AnnotationConfigurationKey<Float>()

        @JvmField
        val IS_PREVIEW_ENABLED = AnnotationConfigurationKey<Boolean>()

        // endregion

        // region Aggregation.
        @JvmField
        val AGGREGATION_STRATEGY = AnnotationConfigurationKey<AnnotationAggregationStrategy>()

        // endregion

        // region Border styles.
        @JvmField
        val DEFAULT_BORDER_STYLE = AnnotationConfigurationKey<BorderStylePreset>()

        @JvmField
        val BORDER_STYLE_PRESETS = AnnotationConfigurationKey<List<BorderStylePreset>>()

        // endregion

        // region Line ends.
        @JvmField
        val DEFAULT_LINE_ENDS = AnnotationConfigurationKey<Pair<LineEndType, LineEndType>>()

        /**
         * The default line ends are a Pair of two LineEndType values, while the available choices
         * are a single flat List of LineEndType.
         */
        @JvmField
        val AVAILABLE_LINE_ENDS = AnnotationConfigurationKey<List<LineEndType>>()

        // endregion

        // region Fonts.
        @JvmField
        val DEFAULT_FONT = AnnotationConfigurationKey<Font>()

        @JvmField
        val AVAILABLE_FONTS = AnnotationConfigurationKey<List<Font>>()

        // endregion

        // region Stamps.
        @JvmField
        val STAMP_PICKER_ITEMS = AnnotationConfigurationKey<List<StampPickerItem>>()

        // endregion

        // region Overlay text.
        @JvmField
        val DEFAULT_REPEAT_OVERLAY_TEXT = AnnotationConfigurationKey<Boolean>()

        @JvmField
        val DEFAULT_OVERLAY_TEXT = AnnotationConfigurationKey<String>()

        // endregion

        // region Icons.
        @JvmField
        val DEFAULT_ICON_NAME = AnnotationConfigurationKey<String>()

        @JvmField
        val AVAILABLE_ICON_NAMES = AnnotationConfigurationKey<List<String>>()

        // endregion

        // region Sound.
        @JvmField
        val AUDIO_RECORDING_TIME_LIMIT = AnnotationConfigurationKey<Int>()

        /**
         * Both sound keys hold a bare Int, and the key itself attaches no unit to the value.
         */
        @JvmField
        val AUDIO_RECORDING_SAMPLE_RATE = AnnotationConfigurationKey<Int>()

        // endregion

        // region Resizers.
        @JvmField
        val VERTICAL_RESIZING_ENABLED = AnnotationConfigurationKey<Boolean>()

        @JvmField
        val HORIZONTAL_RESIZING_ENABLED = AnnotationConfigurationKey<Boolean>()

        // endregion

        // region Measurement.
        @JvmField
        val DEFAULT_SCALE = AnnotationConfigurationKey<Scale>()

        @JvmField
        val DEFAULT_MEASUREMENT_PRECISION = AnnotationConfigurationKey<MeasurementPrecision>()

        // endregion
    }
}
