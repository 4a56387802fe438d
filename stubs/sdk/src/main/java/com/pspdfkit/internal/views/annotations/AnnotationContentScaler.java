package com.pspdfkit.internal.views.annotations;

/**
 * Stand-in for the PDF SDK's AnnotationContentScaler (the SDK is not served by any registry): the
 * tree only names the type.
 */
public interface AnnotationContentScaler {
}
