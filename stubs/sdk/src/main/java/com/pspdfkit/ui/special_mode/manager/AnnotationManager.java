package com.pspdfkit.ui.special_mode.manager;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.special_mode.controller.AnnotationSelectionController;

import java.util.List;

/**
 * Stand-in for the PDF SDK's AnnotationManager (the SDK is not served by any registry): only the
 * selection listener types the tree implements.
 */
public interface AnnotationManager {

    interface OnAnnotationSelectedListener {
        boolean onPrepareAnnotationSelection(AnnotationSelectionController controller, Annotation annotation,
                                             boolean annotationCreated);

        void onAnnotationSelected(Annotation annotation, boolean annotationCreated);

        default void onAnnotationSelectionFinished(List<Annotation> annotations, boolean reselected) {
        }
    }

    interface OnAnnotationDeselectedListener {
        void onAnnotationDeselected(Annotation annotation, boolean reselected);
    }
}
