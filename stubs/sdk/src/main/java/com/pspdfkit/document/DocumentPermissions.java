package com.pspdfkit.document;

/**
 * Stand-in for the PDF SDK's DocumentPermissions (the SDK is not served by any registry): what a
 * document's security settings allow. Only the values the tree names.
 */
public enum DocumentPermissions {
    ANNOTATIONS_AND_FORMS,
    FILL_FORMS
}
