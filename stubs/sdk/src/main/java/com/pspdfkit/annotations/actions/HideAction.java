package com.pspdfkit.annotations.actions;

import com.pspdfkit.internal.annotations.actions.AnnotationReference;

import java.util.List;

/**
 * Stand-in for the PDF SDK's HideAction (the SDK is not served by any registry): hides or shows
 * the annotations it references.
 */
public class HideAction extends Action {

    final List<AnnotationReference> annotationReferences;
    private final boolean hide;

    HideAction(List<AnnotationReference> annotationReferences, boolean hide, List<Action> subActions) {
        super(subActions);
        this.annotationReferences = annotationReferences;
        this.hide = hide;
    }

    public boolean shouldHide() {
        return hide;
    }
}
