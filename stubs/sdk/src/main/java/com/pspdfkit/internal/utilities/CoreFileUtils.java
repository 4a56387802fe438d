package com.pspdfkit.internal.utilities;

import com.pspdfkit.document.DocumentSource;

import java.io.File;

/**
 * Stand-in for the PDF SDK core's CoreFileUtils (the SDK is not served by any registry). Only the
 * member the tree calls.
 */
public final class CoreFileUtils {

    private CoreFileUtils() {
    }

    /** The size in bytes of a file source's file; 0 for any other source. */
    public static long getFileSize(DocumentSource source) {
        if (source.getFileUri() == null || source.getFileUri().getPath() == null) {
            return 0L;
        }
        return new File(source.getFileUri().getPath()).length();
    }
}
