package com.pspdfkit.datastructures;

/**
 * Stand-in for the PDF SDK's Range (the SDK is not served by any registry): a start position and
 * a length. Keeps what is handed in.
 */
public class Range {

    private final int startPosition;
    private final int length;

    public Range(int startPosition, int length) {
        this.startPosition = startPosition;
        this.length = length;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getLength() {
        return length;
    }
}
