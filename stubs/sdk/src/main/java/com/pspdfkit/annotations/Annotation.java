package com.pspdfkit.annotations;

import android.graphics.Color;
import android.graphics.RectF;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Stand-in for the PDF SDK's Annotation (the SDK is not served by any registry). Nothing is drawn:
 * an annotation is kept as its Instant JSON object (type, pageIndex, bbox as left, top, width,
 * height, and the other properties as they came), so what is imported is exported again unchanged.
 */
public abstract class Annotation {

    protected final JSONObject json;
    private BorderEffect borderEffect = BorderEffect.NO_EFFECT;
    private static int nextObjectNumber;
    private final int objectNumber = nextObjectNumber++;

    protected Annotation(AnnotationType type, int pageIndex) {
        this.json = new JSONObject();
        put("v", 1);
        put("type", type.getJsonType());
        put("pageIndex", pageIndex);
    }

    protected Annotation(JSONObject json) {
        this.json = json;
    }

    /** The annotation that an Instant JSON object describes. */
    public static Annotation fromInstantJson(JSONObject json) {
        AnnotationType type = AnnotationType.fromJsonType(json.optString("type"));
        switch (type) {
            case STAMP:
                return new StampAnnotation(json);
            case FREETEXT:
                return new FreeTextAnnotation(json);
            default:
                return new Imported(json, type);
        }
    }

    public abstract AnnotationType getType();

    public int getPageIndex() {
        return json.optInt("pageIndex", -1);
    }

    public void setPageIndex(int pageIndex) {
        put("pageIndex", pageIndex);
    }

    /** The bounding box in PDF points; empty when the JSON has none. */
    public RectF getBoundingBox() {
        JSONArray bbox = json.optJSONArray("bbox");
        if (bbox == null || bbox.length() < 4) {
            return new RectF();
        }
        float left = (float) bbox.optDouble(0);
        float top = (float) bbox.optDouble(1);
        return new RectF(left, top, left + (float) bbox.optDouble(2), top + (float) bbox.optDouble(3));
    }

    public void setBoundingBox(RectF rect) {
        try {
            JSONArray bbox = new JSONArray();
            bbox.put((double) rect.left);
            bbox.put((double) rect.top);
            bbox.put((double) Math.abs(rect.width()));
            bbox.put((double) Math.abs(rect.height()));
            json.put("bbox", bbox);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getContents() {
        return json.has("text") ? json.optString("text") : null;
    }

    public void setContents(String contents) {
        put("text", contents);
    }

    public String getName() {
        return json.has("name") ? json.optString("name") : null;
    }

    public void setName(String name) {
        put("name", name);
    }

    /** The colour as an ARGB int; black when the JSON has none. */
    public int getColor() {
        String color = json.optString("strokeColor", json.optString("color", "#000000"));
        return Color.parseColor(color);
    }

    public void setColor(int color) {
        put("strokeColor", String.format(Locale.ROOT, "#%06X", color & 0xFFFFFF));
    }

    /** The fill colour as an ARGB int; 0 (none) when the JSON has none. */
    public int getFillColor() {
        String color = json.optString("fillColor", "");
        return color.isEmpty() ? 0 : Color.parseColor(color);
    }

    public void setFillColor(int color) {
        put("fillColor", String.format(Locale.ROOT, "#%06X", color & 0xFFFFFF));
    }

    /** The opacity, 1 when the JSON has none. */
    public float getAlpha() {
        return (float) json.optDouble("opacity", 1.0);
    }

    public void setAlpha(float alpha) {
        put("opacity", (double) alpha);
    }

    /** A number that tells this annotation from the others while the process runs. */
    public int getObjectNumber() {
        return objectNumber;
    }

    /** The smallest size the annotation may be resized to: none here. */
    public com.pspdfkit.utils.Size getMinimumSize() {
        return new com.pspdfkit.utils.Size(0f, 0f);
    }

    public BorderStyle getBorderStyle() {
        return BorderStyle.valueOf(json.optString("borderStyle", "NONE").toUpperCase(Locale.ROOT));
    }

    public void setBorderStyle(BorderStyle borderStyle) {
        put("borderStyle", borderStyle.name().toLowerCase(Locale.ROOT));
    }

    public BorderEffect getBorderEffect() {
        return borderEffect;
    }

    public void setBorderEffect(BorderEffect borderEffect) {
        this.borderEffect = borderEffect;
    }

    public float getBorderEffectIntensity() {
        return (float) json.optDouble("cloudyBorderIntensity", 0.0);
    }

    public void setBorderEffectIntensity(float intensity) {
        put("cloudyBorderIntensity", (double) intensity);
    }

    public java.util.List<Integer> getBorderDashArray() {
        java.util.List<Integer> dashes = new java.util.ArrayList<>();
        JSONArray array = json.optJSONArray("strokeDashArray");
        for (int i = 0; array != null && i < array.length(); i++) {
            dashes.add(array.optInt(i));
        }
        return dashes;
    }

    public void setBorderDashArray(java.util.List<Integer> dashArray) {
        put("strokeDashArray", dashArray == null ? null : new JSONArray(dashArray));
    }

    public JSONObject getCustomData() {
        return json.optJSONObject("customData");
    }

    public void setCustomData(JSONObject customData) {
        put("customData", customData);
    }

    /** Whether the annotation has a flag: none here. */
    public boolean hasFlag(AnnotationFlags flag) {
        return false;
    }

    // Members the tree's presentation helpers and feature checks call. Values handed in
    // are kept in the Instant JSON object; what the core would work out is neutral here.
    public String getCreator() {
        return json.optString("creatorName", null);
    }

    public void setCreator(String creator) {
        put("creatorName", creator);
    }

    public float getBorderWidth() {
        return (float) json.optDouble("strokeWidth", 0);
    }

    public void setBorderWidth(float width) {
        put("strokeWidth", (double) width);
    }

    /** The annotation's flags: none set here. */
    public java.util.EnumSet<AnnotationFlags> getFlags() {
        return java.util.EnumSet.noneOf(AnnotationFlags.class);
    }

    /** Whether this is a measurement: not here (no measurement data is kept). */
    public boolean isMeasurement() {
        return false;
    }

    public boolean isReply() {
        return false;
    }

    public boolean isSignature() {
        return false;
    }

    public boolean hasLockedContents() {
        return false;
    }

    public boolean isResizable() {
        return true;
    }

    private Internal internal;

    /** The annotation's internal side (comments, variant, raw properties). */
    public Internal getInternal() {
        if (internal == null) {
            internal = new Internal();
        }
        return internal;
    }

    /** Stand-in for the annotation's internal side: keeps the variant, points and properties handed in. */
    public static class Internal {
        private final Properties properties = new Properties();
        private com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant variant =
                com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant.defaultVariant();
        private java.util.List<android.graphics.PointF> points = java.util.Collections.emptyList();

        /** Whether the annotation is the root of an Instant comment thread: not here. */
        public boolean hasInstantComments() {
            return false;
        }

        public com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant getVariant() {
            return variant;
        }

        public void setPointsWithoutCoreSync(java.util.List<android.graphics.PointF> points) {
            this.points = new java.util.ArrayList<>(points);
        }

        public Properties getProperties() {
            return properties;
        }
    }

    /** Raw annotation properties by numeric key, as handed in. */
    public static class Properties {
        private final java.util.Map<Integer, Object> values = new java.util.HashMap<>();

        public void set(int key, Object value) {
            values.put(key, value);
        }
    }

    /** A copy of the annotation's Instant JSON object. */
    public JSONObject toInstantJson() {
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    protected final void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** An imported annotation of a type this stand-in has no class for; kept as it came. */
    private static final class Imported extends Annotation {
        private final AnnotationType type;

        Imported(JSONObject json, AnnotationType type) {
            super(json);
            this.type = type;
        }

        @Override
        public AnnotationType getType() {
            return type;
        }
    }
}
