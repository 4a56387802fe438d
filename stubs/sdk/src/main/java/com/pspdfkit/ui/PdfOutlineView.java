package com.pspdfkit.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the PDF SDK's PdfOutlineView (the SDK is not served by any registry): the panel of a document's outline. It holds no entries: the stand-in reads no outline.
 */
public class PdfOutlineView extends FrameLayout {

    public PdfOutlineView(Context context) {
        super(context);
    }

    public PdfOutlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
