package com.pspdfkit.annotations.defaults;

/**
 * Stand-in for the PDF SDK's AnnotationPreferencesManager (the SDK is not served by any registry):
 * the user's stored annotation defaults. Only the member the tree calls.
 */
public interface AnnotationPreferencesManager {

    /** The name new annotations are signed with, or null if none is stored. */
    String getAnnotationCreator();
}
