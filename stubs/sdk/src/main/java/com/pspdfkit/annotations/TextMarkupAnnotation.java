package com.pspdfkit.annotations;


/**
 * Stand-in for the PDF SDK's TextMarkupAnnotation (the SDK is not served by any registry): highlight, underline, strikeout and squiggly marks, kept as Instant JSON. Only the members the tree calls.
 */
public abstract class TextMarkupAnnotation extends BaseRectsAnnotation {

    TextMarkupAnnotation(org.json.JSONObject json) {
        super(json);
    }

    // The markup subclasses made on a page over the given rects.
    protected TextMarkupAnnotation(AnnotationType type, int pageIndex, java.util.List<android.graphics.RectF> rects) {
        super(type, pageIndex, rects);
    }

    /** The text under the mark: none here (no page text is read). */
    public String getHighlightedText() {
        return "";
    }
}
