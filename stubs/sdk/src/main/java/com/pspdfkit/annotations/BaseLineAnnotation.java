package com.pspdfkit.annotations;


/**
 * Stand-in for the PDF SDK's BaseLineAnnotation (the SDK is not served by any registry): the line-shaped annotations (line, polyline, polygon), kept as Instant JSON. Only the members the tree calls.
 */
public abstract class BaseLineAnnotation extends Annotation {

    BaseLineAnnotation(org.json.JSONObject json) {
        super(json);
    }

    public float getLineWidth() {
        return (float) json.optDouble("strokeWidth", 0);
    }

    public void setLineWidth(float width) {
        put("strokeWidth", (double) width);
    }
}
