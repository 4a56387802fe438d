package com.pspdfkit.annotations;

import android.graphics.RectF;

import java.util.List;

/**
 * Stand-in for the PDF SDK's UnderlineAnnotation (the SDK is not served by any registry): a text markup
 * annotation on the given page over the given rects.
 */
public class UnderlineAnnotation extends TextMarkupAnnotation {

    public UnderlineAnnotation(int pageIndex, List<RectF> rects) {
        super(AnnotationType.UNDERLINE, pageIndex, rects);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.UNDERLINE;
    }
}
