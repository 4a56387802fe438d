package com.pspdfkit.ui.inspector;

import android.view.View;

/**
 * Stand-in for the PDF SDK's PropertyInspectorView (the SDK is not served by any registry): one
 * row of the property inspector. The tree names only the type.
 */
public interface PropertyInspectorView {

    // The members the inspector rows of the tree override (neutral defaults).
    default int getSuggestedHeight() {
        return 0;
    }

    default int getPropertyInspectorMinHeight() {
        return 0;
    }

    default int getPropertyInspectorMaxHeight() {
        return 0;
    }

    default void bindController(PropertyInspectorController controller) {
    }

    default void unbindController() {
    }

    default View getView() {
        return null;
    }
}
