package com.pspdfkit.ui.inspector;

/**
 * Stand-in for the PDF SDK's PropertyInspectorView (the SDK is not served by any registry): one
 * row of the property inspector. The tree names only the type.
 */
public interface PropertyInspectorView {
}
