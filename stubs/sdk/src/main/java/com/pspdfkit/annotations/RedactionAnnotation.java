package com.pspdfkit.annotations;


/**
 * Stand-in for the PDF SDK's RedactionAnnotation (the SDK is not served by any registry): an area marked for redaction, kept as Instant JSON. Only the members the tree calls.
 */
public class RedactionAnnotation extends Annotation {

    RedactionAnnotation(org.json.JSONObject json) {
        super(json);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.REDACT;
    }

    public int getOutlineColor() {
        return json.optInt("outlineColor", 0);
    }

    public void setOutlineColor(int color) {
        put("outlineColor", color);
    }

    public String getOverlayText() {
        return json.optString("overlayText", null);
    }

    public void setOverlayText(String text) {
        put("overlayText", text);
    }

    public boolean shouldRepeatOverlayText() {
        return json.optBoolean("repeatOverlayText", false);
    }

    public void setRepeatOverlayText(boolean repeat) {
        put("repeatOverlayText", repeat);
    }
}
