package com.pspdfkit.internal.utilities;

import android.net.Uri;

/**
 * Stand-in for the PDF SDK's internal FileUtils (the SDK is not served by any registry). Only the
 * member the tree calls.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The last path segment of the uri without its extension ("a/b.pdf" gives "b"). */
    public static String getFileNameWithoutExtension(Uri uri) {
        String name = uri.getLastPathSegment();
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
