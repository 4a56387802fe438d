package com.pspdfkit.ui;

import android.content.Context;

/**
 * Stand-in for the PDF SDK's PdfReaderView (the SDK is not served by any registry): the
 * reflowed-text reader. No reader is shipped here, so no device supports it. Only the member the
 * tree calls.
 */
public final class PdfReaderView {

    private PdfReaderView() {
    }

    public static boolean doesDeviceSupportReaderView(Context context) {
        return false;
    }
}
