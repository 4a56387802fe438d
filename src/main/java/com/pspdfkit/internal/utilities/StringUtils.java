package com.pspdfkit.internal.utilities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** String helpers of the SDK's internals. */
public final class StringUtils {

    private StringUtils() {
    }

    /** The string, or "" when it is null. */
    @NonNull
    public static String valueOrEmpty(@Nullable String value) {
        return value == null ? "" : value;
    }
}
