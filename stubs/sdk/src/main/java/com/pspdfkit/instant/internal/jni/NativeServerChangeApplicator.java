package com.pspdfkit.instant.internal.jni;

import java.util.HashSet;

/**
 * Stand-in for the PDF SDK core's native NativeServerChangeApplicator (the SDK is not served by
 * any registry): applies changes fetched from the server. There are none here. Only the members
 * the tree calls.
 */
public class NativeServerChangeApplicator {

    /** Applies the changes; the result names the pages they touched (none here). */
    public Result apply() {
        return new Result();
    }

    /** What applying the changes touched. */
    public static final class Result {

        public HashSet<Integer> getInvalidatedPages() {
            return null;
        }
    }
}
