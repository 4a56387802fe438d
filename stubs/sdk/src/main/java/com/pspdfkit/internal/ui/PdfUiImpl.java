package com.pspdfkit.internal.ui;

import com.pspdfkit.ui.ImmersiveModeCallback;

/**
 * Stand-in for the PDF SDK's PdfUiImpl (the SDK is not served by any registry), the type of
 * PdfUiFragment's implementation: there is no menu behind it, so no option is handled; the
 * immersive mode callback is kept.
 */
public class PdfUiImpl {

    private ImmersiveModeCallback immersiveModeCallback;

    public boolean onOptionsItemSelectedById(int itemId) {
        return false;
    }

    public void setImmersiveModeCallback(ImmersiveModeCallback callback) {
        immersiveModeCallback = callback;
    }
}
