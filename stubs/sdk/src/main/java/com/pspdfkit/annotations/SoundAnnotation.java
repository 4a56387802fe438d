package com.pspdfkit.annotations;


/**
 * Stand-in for the PDF SDK's SoundAnnotation (the SDK is not served by any registry): a sound, kept as Instant JSON. The tree names only the type.
 */
public class SoundAnnotation extends Annotation {

    SoundAnnotation(org.json.JSONObject json) {
        super(json);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.SOUND;
    }
}
