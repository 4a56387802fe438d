package com.pspdfkit.annotations;


/**
 * Stand-in for the PDF SDK's FileAnnotation (the SDK is not served by any registry): an embedded file, kept as Instant JSON. Only the members the tree calls.
 */
public class FileAnnotation extends Annotation {

    FileAnnotation(org.json.JSONObject json) {
        super(json);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.FILE;
    }

    public String getIconName() {
        return json.optString("iconName", "PushPin");
    }
}
