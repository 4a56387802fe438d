package com.pspdfkit.internal.annotations;

import com.pspdfkit.annotations.AnnotationProvider;

/**
 * Stand-in for the PDF SDK's internal AnnotationProviderImpl (the SDK is not served by any
 * registry): the implementation behind a document's annotation provider. The tree names only the
 * type (it casts to it).
 */
public class AnnotationProviderImpl extends AnnotationProvider {
}
