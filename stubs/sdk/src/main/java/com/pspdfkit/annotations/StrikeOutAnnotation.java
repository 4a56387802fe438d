package com.pspdfkit.annotations;

import android.graphics.RectF;

import java.util.List;

/**
 * Stand-in for the PDF SDK's StrikeOutAnnotation (the SDK is not served by any registry): a text markup
 * annotation on the given page over the given rects.
 */
public class StrikeOutAnnotation extends TextMarkupAnnotation {

    public StrikeOutAnnotation(int pageIndex, List<RectF> rects) {
        super(AnnotationType.STRIKEOUT, pageIndex, rects);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.STRIKEOUT;
    }
}
