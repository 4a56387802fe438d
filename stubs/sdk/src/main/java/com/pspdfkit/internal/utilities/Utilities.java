package com.pspdfkit.internal.utilities;

import java.util.List;

/**
 * Stand-in for the PDF SDK's internal Utilities (the SDK is not served by any registry). Only the
 * member the tree calls.
 */
public final class Utilities {

    private Utilities() {
    }

    /** The list's item at the index, or null when the list is null or shorter. */
    public static <T> T itemOrNull(List<T> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
