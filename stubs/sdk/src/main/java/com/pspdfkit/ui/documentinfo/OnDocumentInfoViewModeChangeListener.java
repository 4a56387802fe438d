package com.pspdfkit.ui.documentinfo;

/**
 * Stand-in for the PDF SDK's OnDocumentInfoViewModeChangeListener (the SDK is not served by any
 * registry): told when the document info view enters or leaves editing; true consumes the event.
 */
public interface OnDocumentInfoViewModeChangeListener {

    boolean onDocumentInfoViewEditingModeEnter();

    boolean onDocumentInfoViewEditingModeExit();
}
