package com.pspdfkit.internal.jni;

/**
 * Stand-in for the PDF SDK core's native NativeTextParserResult (the SDK is not served by any registry): a text parser or the error that kept it from being made. Keeps what is handed in.
 */
public final class NativeTextParserResult {

    private final NativeTextParser textParser;
    private final String error;

    public NativeTextParserResult(NativeTextParser textParser, String error) {
        this.textParser = textParser;
        this.error = error;
    }

    public NativeTextParser getTextParser() {
        return textParser;
    }

    public String getError() {
        return error;
    }
}
