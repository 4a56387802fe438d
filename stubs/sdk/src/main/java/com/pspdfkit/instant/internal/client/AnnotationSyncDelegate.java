package com.pspdfkit.instant.internal.client;

import com.pspdfkit.instant.internal.jni.NativeInstantError;
import com.pspdfkit.instant.internal.jni.NativeProgressReporter;
import com.pspdfkit.instant.internal.jni.NativeServerChangeApplicator;
import com.pspdfkit.instant.internal.jni.NativeServerDocumentLayer;
import com.pspdfkit.instant.internal.jni.NativeSyncRequestType;

/**
 * Stand-in for the PDF SDK's internal AnnotationSyncDelegate (the SDK is not served by any
 * registry): what the core tells about an annotation sync, the events the tree handles.
 */
public interface AnnotationSyncDelegate {

    void didBeginReceivingData(NativeServerDocumentLayer layer);

    void didBeginSyncCycle(NativeServerDocumentLayer layer);

    void didBeginTransfer(NativeServerDocumentLayer layer, NativeSyncRequestType requestType,
            NativeProgressReporter oldProgressReporter, NativeProgressReporter newProgressReporter);

    void didFailSyncing(NativeServerDocumentLayer layer, NativeInstantError error);

    void didFinishSyncing(NativeServerDocumentLayer layer);

    void wantsToApplyChanges(NativeServerDocumentLayer layer, NativeServerChangeApplicator applicator);
}
