package com.pspdfkit.internal.annotations;

import com.pspdfkit.annotations.AnnotationProvider;

/**
 * Stand-in for the PDF SDK's internal AnnotationProviderImpl (the SDK is not served by any
 * registry): the implementation behind a document's annotation provider. The tree names only the
 * type (it casts to it).
 */
public class AnnotationProviderImpl extends AnnotationProvider {

    // The Instant sync manager's calls around applying server changes. The annotations are
    // kept in memory only, so there is nothing to write back or reload.
    public void synchronizeToBackend() {
    }

    public void refreshCachedAnnotationsForPages(java.util.Set<Integer> pages) {
    }
}
