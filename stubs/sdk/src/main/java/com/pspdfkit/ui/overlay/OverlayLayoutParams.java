package com.pspdfkit.ui.overlay;

import android.view.ViewGroup;

import com.pspdfkit.utils.PageRect;

/**
 * Stand-in for the PDF SDK's OverlayLayoutParams (the SDK is not served by any registry): where a
 * view lies on a page, kept as handed in. Only the members the tree calls.
 */
public class OverlayLayoutParams extends ViewGroup.LayoutParams {

    public enum LayoutPosition {
        TOP_LEFT,
        CENTER
    }

    public final PageRect pageRect = new PageRect();
    public boolean noZoom;
    public LayoutPosition layoutPosition = LayoutPosition.TOP_LEFT;

    public OverlayLayoutParams() {
        super(WRAP_CONTENT, WRAP_CONTENT);
    }
}
