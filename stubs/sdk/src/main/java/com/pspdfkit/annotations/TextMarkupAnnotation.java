package com.pspdfkit.annotations;


/**
 * Stand-in for the PDF SDK's TextMarkupAnnotation (the SDK is not served by any registry): highlight, underline, strikeout and squiggly marks, kept as Instant JSON. Only the members the tree calls.
 */
public abstract class TextMarkupAnnotation extends Annotation {

    TextMarkupAnnotation(org.json.JSONObject json) {
        super(json);
    }

    /** The text under the mark: none here (no page text is read). */
    public String getHighlightedText() {
        return "";
    }
}
