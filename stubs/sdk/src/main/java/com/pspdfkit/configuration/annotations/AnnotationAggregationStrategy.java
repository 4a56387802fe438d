package com.pspdfkit.configuration.annotations;

/**
 * Stand-in for the PDF SDK's AnnotationAggregationStrategy (the SDK is not served by any
 * registry): whether ink strokes drawn one after another join one annotation. The tree names
 * only the type.
 */
public enum AnnotationAggregationStrategy {
}
