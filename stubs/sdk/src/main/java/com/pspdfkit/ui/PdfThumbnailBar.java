package com.pspdfkit.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the PDF SDK's PdfThumbnailBar (the SDK is not served by any registry): the bar of page thumbnails. It shows none: the stand-in renders no page.
 */
public class PdfThumbnailBar extends FrameLayout {

    public PdfThumbnailBar(Context context) {
        super(context);
    }

    public PdfThumbnailBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
