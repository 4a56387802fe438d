package com.pspdfkit.ui.special_mode.controller;

/**
 * Stand-in for the PDF SDK's AnnotationSelectionController (the SDK is not served by any
 * registry): the tree only names the type.
 */
public interface AnnotationSelectionController {
}
