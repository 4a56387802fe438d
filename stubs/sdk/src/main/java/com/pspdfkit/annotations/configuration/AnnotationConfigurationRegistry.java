package com.pspdfkit.annotations.configuration;

/**
 * Stand-in for the PDF SDK's AnnotationConfigurationRegistry (the SDK is not served by any
 * registry): the per-type annotation configurations. The tree names only the type.
 */
public interface AnnotationConfigurationRegistry {
}
