package com.pspdfkit.annotations;


/**
 * Stand-in for the PDF SDK's NoteAnnotation (the SDK is not served by any registry): a note, kept as Instant JSON. Only the members the tree calls.
 */
public class NoteAnnotation extends Annotation {

    NoteAnnotation(org.json.JSONObject json) {
        super(json);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.NOTE;
    }

    public String getIconName() {
        return json.optString("icon", "Note");
    }
}
