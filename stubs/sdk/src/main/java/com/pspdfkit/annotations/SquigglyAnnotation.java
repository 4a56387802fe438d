package com.pspdfkit.annotations;

import android.graphics.RectF;

import java.util.List;

/**
 * Stand-in for the PDF SDK's SquigglyAnnotation (the SDK is not served by any registry): a text markup
 * annotation on the given page over the given rects.
 */
public class SquigglyAnnotation extends TextMarkupAnnotation {

    public SquigglyAnnotation(int pageIndex, List<RectF> rects) {
        super(AnnotationType.SQUIGGLY, pageIndex, rects);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.SQUIGGLY;
    }
}
