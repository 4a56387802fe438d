package com.pspdfkit.annotations;

/**
 * Stand-in for the PDF SDK's AnnotationType (the SDK is not served by any registry), each with the
 * "type" name its Instant JSON carries.
 */
public enum AnnotationType {
    STAMP("pspdfkit/stamp"),
    FREETEXT("pspdfkit/text"),
    INK("pspdfkit/ink"),
    LINE("pspdfkit/shape/line"),
    CIRCLE("pspdfkit/shape/ellipse"),
    SQUARE("pspdfkit/shape/rectangle"),
    POLYGON("pspdfkit/shape/polygon"),
    POLYLINE("pspdfkit/shape/polyline"),
    HIGHLIGHT("pspdfkit/markup/highlight"),
    UNDERLINE("pspdfkit/markup/underline"),
    STRIKEOUT("pspdfkit/markup/strikeout"),
    SQUIGGLY("pspdfkit/markup/squiggly"),
    REDACT("pspdfkit/markup/redaction"),
    NOTE("pspdfkit/note"),
    LINK("pspdfkit/link"),
    CARET("pspdfkit/caret"),
    FILE("pspdfkit/file"),
    SOUND("pspdfkit/sound"),
    POPUP("pspdfkit/popup"),
    WIDGET("pspdfkit/widget"),
    RICHMEDIA("pspdfkit/media"),
    SCREEN("pspdfkit/screen"),
    TRAPNET("pspdfkit/trapnet"),
    TYPE("pspdfkit/type"),
    WATERMARK("pspdfkit/watermark"),
    NONE(""),
    // 3D annotations, which the presentation helpers name
    TYPE3D("pspdfkit/3d");

    private final String jsonType;

    AnnotationType(String jsonType) {
        this.jsonType = jsonType;
    }

    public String getJsonType() {
        return jsonType;
    }

    /** The type whose Instant JSON name is given; NONE for any other name. */
    public static AnnotationType fromJsonType(String jsonType) {
        for (AnnotationType type : values()) {
            if (type != NONE && type.jsonType.equals(jsonType)) {
                return type;
            }
        }
        return NONE;
    }
}
