package com.pspdfkit.ui.special_mode.controller;

import com.pspdfkit.ui.PdfFragment;

/**
 * Stand-in for the PDF SDK's AnnotationEditingController (the SDK is not served by any registry):
 * the controller of the annotation editing mode, with the fragment it works in.
 */
public interface AnnotationEditingController {

    PdfFragment getFragment();
}
