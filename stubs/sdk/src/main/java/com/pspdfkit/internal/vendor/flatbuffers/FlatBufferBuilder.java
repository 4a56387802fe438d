package com.pspdfkit.internal.vendor.flatbuffers;

/**
 * Stand-in for the PDF SDK's vendored copy of the FlatBuffers FlatBufferBuilder (the SDK is not
 * served by any registry; the tree holds only BaseVector of that copy): it builds no buffer, every
 * offset it hands out is 0.
 */
public class FlatBufferBuilder {

    public int createString(CharSequence s) {
        return 0;
    }
}
