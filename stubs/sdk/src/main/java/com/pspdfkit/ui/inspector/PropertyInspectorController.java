package com.pspdfkit.ui.inspector;

/**
 * Stand-in for the PDF SDK's PropertyInspectorController (the SDK is not served by any registry):
 * the tree names only the type.
 */
public interface PropertyInspectorController {
}
