package com.pspdfkit.annotations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the PDF SDK's AnnotationProvider (the SDK is not served by any registry): the
 * annotations of one open document, kept in memory in the order they were added.
 */
public class AnnotationProvider {

    private final List<Annotation> annotations = new ArrayList<>();

    /** The annotations on the given page. */
    public List<Annotation> getAnnotations(int pageIndex) {
        List<Annotation> result = new ArrayList<>();
        for (Annotation annotation : annotations) {
            if (annotation.getPageIndex() == pageIndex) {
                result.add(annotation);
            }
        }
        return result;
    }

    /** Every annotation of the document. */
    public List<Annotation> getAllAnnotations() {
        return Collections.unmodifiableList(new ArrayList<>(annotations));
    }

    public void addAnnotationToPage(Annotation annotation) {
        if (!annotations.contains(annotation)) {
            annotations.add(annotation);
        }
    }

    public void removeAnnotationFromPage(Annotation annotation) {
        annotations.remove(annotation);
    }
}
