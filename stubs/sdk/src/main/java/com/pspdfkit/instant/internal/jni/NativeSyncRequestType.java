package com.pspdfkit.instant.internal.jni;

/**
 * Stand-in for the PDF SDK core's native NativeSyncRequestType (the SDK is not served by any
 * registry): the kind of a running sync request, the one the tree names.
 */
public enum NativeSyncRequestType {
    LISTEN_FOR_CHANGES
}
