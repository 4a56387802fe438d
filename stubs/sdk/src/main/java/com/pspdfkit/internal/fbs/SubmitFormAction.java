package com.pspdfkit.internal.fbs;

import com.pspdfkit.internal.vendor.flatbuffers.FlatBufferBuilder;

/**
 * Stand-in for the PDF SDK core's flatbuffers model SubmitFormAction (the SDK is not served by any
 * registry): no buffer is read, the action holds no uri or fields and table offsets are 0.
 */
public class SubmitFormAction {

    public static int createSubmitFormAction(FlatBufferBuilder builder, int uriOffset, int fieldsOffset, long flags) {
        return 0;
    }

    public static int createFieldsVector(FlatBufferBuilder builder, int[] data) {
        return 0;
    }

    public int fieldsLength() {
        return 0;
    }

    public AnnotationReference fields(int j) {
        return new AnnotationReference();
    }

    public String uri() {
        return null;
    }

    public long flags() {
        return 0L;
    }
}
