package com.pspdfkit.ui.inspector.views;

import com.pspdfkit.ui.fonts.Font;

/**
 * Stand-in for the PDF SDK's FontPickerInspectorView (the SDK is not served by any registry):
 * only the listeners the tree's font list adapters call.
 */
public final class FontPickerInspectorView {

    private FontPickerInspectorView() {
    }

    public interface FontPickerListener {
        void onFontSelected(Font font);
    }

    public interface FontSizePickerListener {
        void onFontSelected(int fontSize);
    }
}
