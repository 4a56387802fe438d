package com.pspdfkit.instant.internal.jni;

/**
 * Stand-in for the PDF SDK core's native NativeProgressObserver (the SDK is not served by any
 * registry): told about a progress reporter's events.
 */
public abstract class NativeProgressObserver {

    public abstract void onCancellation(NativeProgressReporter progressReporter);

    public abstract void onError(NativeProgressReporter progressReporter, NativeInstantError error);

    public abstract void onProgress(NativeProgressReporter progressReporter);

    public abstract void onSuccess(NativeProgressReporter progressReporter);
}
