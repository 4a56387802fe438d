package com.pspdfkit.internal.fbs;

import com.pspdfkit.internal.vendor.flatbuffers.FlatBufferBuilder;

/**
 * Stand-in for the PDF SDK core's flatbuffers model HideAction (the SDK is not served by any
 * registry): no buffer is read, the action holds no references and table offsets are 0.
 */
public class HideAction {

    public static int createHideAction(FlatBufferBuilder builder, int annotationReferenceOffset, boolean hide) {
        return 0;
    }

    public static int createAnnotationReferenceVector(FlatBufferBuilder builder, int[] data) {
        return 0;
    }

    public int annotationReferenceLength() {
        return 0;
    }

    public AnnotationReference annotationReference(int j) {
        return new AnnotationReference();
    }

    public boolean hide() {
        return false;
    }
}
