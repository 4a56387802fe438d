package com.pspdfkit.annotations.actions;

import com.pspdfkit.internal.annotations.actions.AnnotationReference;

import java.util.List;

/**
 * Stand-in for the PDF SDK's ActionAccessors (the SDK is not served by any registry): the SDK's
 * access to actions' internal parts.
 */
public final class ActionAccessors {

    private ActionAccessors() {
    }

    public static HideAction createHideAction(List<AnnotationReference> annotationReferences, boolean hide, List<Action> subActions) {
        return new HideAction(annotationReferences, hide, subActions);
    }

    public static List<AnnotationReference> getAnnotationReferences(HideAction action) {
        return action.annotationReferences;
    }
}
