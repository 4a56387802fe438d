package com.pspdfkit.internal.fbs;

import com.pspdfkit.internal.vendor.flatbuffers.FlatBufferBuilder;

/**
 * Stand-in for the PDF SDK core's flatbuffers model AnnotationReference (the SDK is not served by
 * any registry): no buffer is read, the reference is empty and the table offset 0.
 */
public class AnnotationReference {

    public static int createAnnotationReference(FlatBufferBuilder builder, int fieldNameOffset, int objectNumber, int genNumber, int unused) {
        return 0;
    }

    public String fieldName() {
        return null;
    }

    public int objectNumber() {
        return 0;
    }

    public int genNumber() {
        return 0;
    }
}
