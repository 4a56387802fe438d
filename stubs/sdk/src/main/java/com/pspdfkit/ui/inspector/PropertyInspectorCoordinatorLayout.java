package com.pspdfkit.ui.inspector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the PDF SDK's PropertyInspectorCoordinatorLayout (the SDK is not served by any registry): the layout that hosts the annotation property inspector. It hosts none.
 */
public class PropertyInspectorCoordinatorLayout extends FrameLayout {

    public PropertyInspectorCoordinatorLayout(Context context) {
        super(context);
    }

    public PropertyInspectorCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
