package com.pspdfkit.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the PDF SDK's PdfThumbnailGrid (the SDK is not served by any registry): the grid of page thumbnails. It shows none: the stand-in renders no page.
 */
public class PdfThumbnailGrid extends FrameLayout {

    public PdfThumbnailGrid(Context context) {
        super(context);
    }

    public PdfThumbnailGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
