/*
 * Records where a flatbuffer vector starts in a ByteBuffer, its element count and its element
 * size, so subclasses can locate elements.
 */
package com.pspdfkit.internal.vendor.flatbuffers;

import java.nio.ByteBuffer;

/// Base class for vector accessors over a flatbuffer ByteBuffer.
public class BaseVector {

    private int vector;
    private int length;
    private int element_size;
    protected ByteBuffer bb;

    /**
     * For example, vector 100, element size 4 and j 2 give offset 108.
     */
    protected int __element(int j) {
        return vector + j * element_size;
    }

    protected void __reset(int _vector, int _element_size, ByteBuffer _bb) {
        bb = _bb;
        if (bb != null) {
            vector = _vector;
            // The element count is the int stored in the four bytes just before the vector start.
            length = bb.getInt(vector - 4);
            element_size = _element_size;
        } else {
            vector = 0;
            length = 0;
            element_size = 0;
        }
    }

    public void reset() {
        __reset(0, 0, null);
    }


    protected int __vector() {
        return vector;
    }



    public int length() {
        return length;
    }
}
