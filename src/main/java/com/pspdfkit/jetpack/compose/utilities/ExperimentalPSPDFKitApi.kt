package com.pspdfkit.jetpack.compose.utilities

/**
 * Annotation to mark APIs that are experimental and may change in the future.
 */
@RequiresOptIn("This API is experimental. It may be changed in the future without notice.")
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalPSPDFKitApi
