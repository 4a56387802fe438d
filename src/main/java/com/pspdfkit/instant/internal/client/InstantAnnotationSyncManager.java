/*
 * Bridges the native server layer's sync callbacks to Java. The constructor registers this
 * instance as the delegate's annotation sync delegate, and from then on begin, transfer, finish
 * and failure callbacks arrive here and are passed on to the document delegate. Native progress
 * reports are turned into a PublishSubject stream of InstantProgress, which syncAnnotationsAsync
 * returns as a Flowable. didFinishSyncing completes that subject and didFailSyncing errors it;
 * both then call resetSyncProgress, which swaps in a fresh subject for the next cycle. Server
 * changes are applied while holding the rendering write lock and the annotation provider's
 * monitor.
 */
package com.pspdfkit.instant.internal.client;

import io.reactivex.rxjava3.subjects.PublishSubject;

import com.pspdfkit.instant.client.InstantProgress;
import com.pspdfkit.instant.exceptions.InstantSyncException;
import com.pspdfkit.instant.internal.core.NativeConverters;
import com.pspdfkit.instant.internal.document.InternalInstantPdfDocument;
import com.pspdfkit.instant.internal.jni.NativeInstantError;
import com.pspdfkit.instant.internal.jni.NativeProgressObserver;
import com.pspdfkit.instant.internal.jni.NativeProgressReporter;
import com.pspdfkit.instant.internal.jni.NativeServerChangeApplicator;
import com.pspdfkit.instant.internal.jni.NativeServerDocumentLayer;
import com.pspdfkit.instant.internal.jni.NativeSyncRequestHint;
import com.pspdfkit.instant.internal.jni.NativeSyncRequestType;
import com.pspdfkit.instant.internal.utilities.HelpersKt;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observer;

import java.util.HashSet;

public final class InstantAnnotationSyncManager implements AnnotationSyncDelegate {

    /**
     * Sent just before completion so a subscriber's last value on success is 100 with the
     * final-state flag set, even if LATEST dropped earlier updates.
     */
    private static final InstantProgress PROGRESS_FINAL_STATE = new InstantProgress(100, true);

    private final String LOG_TAG = "PSPDF.InstAnnotSyncMgr";

    private final InternalInstantPdfDocument document;

    private final InstantDocumentDelegate documentDelegate;

    private final InternalInstantDocumentDescriptor instantDocumentDescriptor;

    /**
     * Not final because a terminated subject only replays its terminal event, so each sync cycle
     * needs a new one; resetSyncProgress replaces it.
     */
    private PublishSubject<InstantProgress> instantProgressPublishSubject = PublishSubject.create();

    /**
     * The observer and reporter below are set together in didBeginTransfer and cleared together in
     * resetSyncProgress; both are null while no transfer is tracked.
     */
    private NativeProgressObserver progressObserver;

    private NativeProgressReporter progressReporter;

    /**
     * Forwards only progress updates into the subject; cancellation, error and success are left
     * empty because the subject is terminated by didFinishSyncing and didFailSyncing.
     */
    private static class AnnotationSyncProgressObserver extends NativeProgressObserver {

        private final Observer<InstantProgress> progressObserver;

        @Override
        public void onCancellation(NativeProgressReporter progressReporter) {
        }

        @Override
        public void onError(NativeProgressReporter progressReporter, NativeInstantError err) {
        }

        @Override
        public void onProgress(NativeProgressReporter progressReporter) {
            // The cast to int drops any fractional or wider part of the native progress value
            // before it reaches subscribers.
            this.progressObserver.onNext(new InstantProgress((int) progressReporter.getCurrentProgress(), progressReporter.isInFinalState()));
        }

        @Override
        public void onSuccess(NativeProgressReporter progressReporter) {
        }

        private AnnotationSyncProgressObserver(Observer<InstantProgress> progressObserver) {
            this.progressObserver = progressObserver;
        }
    }

    public InstantAnnotationSyncManager(InternalInstantPdfDocument document) {
        this.document = document;
        InternalInstantDocumentDescriptor internal = document.getInstantDocumentDescriptor().getInternal();
        this.instantDocumentDescriptor = internal;
        InstantDocumentDelegate instantDocumentDelegate = internal.getDocumentDelegate();
        this.documentDelegate = instantDocumentDelegate;
        // From here on the delegate routes annotation sync callbacks to this instance.
        documentDelegate.setAnnotationSyncDelegate(this);
    }

    /**
     * Runs under the annotation provider's monitor, the same one held while starting a sync.
     * Pending Java-side annotation edits are first pushed to the backend, then the server changes
     * are applied. Only the pages the applicator reports as invalidated have their cached
     * annotations refreshed; a null set means no refresh.
     */
    private final void applySyncChanges(NativeServerChangeApplicator nativeServerChangeApplicator) {
        synchronized (this.document.getAnnotationProvider()) {
            this.document.getAnnotationProvider().synchronizeToBackend();
            HashSet<Integer> invalidatedPages = nativeServerChangeApplicator.apply().getInvalidatedPages();
            if (invalidatedPages != null) {
                this.document.getAnnotationProvider().refreshCachedAnnotationsForPages(invalidatedPages);
            }
        }
    }

    /**
     * Maps the native error code to the public error code and keeps the native message and
     * underlying error.
     */
    private static InstantSyncException getAnnotationSyncException(NativeInstantError nativeInstantError) {
        return new InstantSyncException(NativeConverters.convertNativeErrorCodeToInstantErrorCode(nativeInstantError.getCode()), nativeInstantError.getMessage(), nativeInstantError.getUnderlyingError());
    }

    /**
     * Synchronized like didBeginTransfer so the reporter and observer pair is swapped atomically.
     * The observer is detached only when both fields are set, but a new subject is created in
     * every case.
     */
    private final synchronized void resetSyncProgress() {
        NativeProgressReporter nativeProgressReporter = this.progressReporter;
        if (!(nativeProgressReporter == null || this.progressObserver == null)) {
            nativeProgressReporter.removeObserver(this.progressObserver);
            this.progressReporter = null;
            this.progressObserver = null;
        }
        this.instantProgressPublishSubject = PublishSubject.create();
    }

    /**
     * pushChanges overrides the listen flag: (true, true) gives PUSH_CHANGES, (false, true) gives
     * LISTEN_FOR_UPDATES, and (false, false) gives FETCH_UPDATES.
     */
    private final void startAnnotationSync(boolean pushChanges, boolean listenForUpdates) {
        NativeSyncRequestHint nativeSyncRequestHint = listenForUpdates ? NativeSyncRequestHint.LISTEN_FOR_UPDATES : NativeSyncRequestHint.FETCH_UPDATES;
        if (pushChanges) {
            nativeSyncRequestHint = NativeSyncRequestHint.PUSH_CHANGES;
        }
        synchronized (this.document.getAnnotationProvider()) {
            NativeInstantError startSyncingWithHint = this.instantDocumentDescriptor.getNativeServerDocumentLayer().startSyncingWithHint(nativeSyncRequestHint);
            // A non-null result means starting failed right away; it is routed through
            // didFailSyncing so it is handled like a failure reported later, including the error
            // on the subject and the possible restart.
            if (startSyncingWithHint != null) {
                didFailSyncing(this.instantDocumentDescriptor.getNativeServerDocumentLayer(), startSyncingWithHint);
            }
        }
    }

    @Override
    public void didBeginReceivingData(NativeServerDocumentLayer nativeServerDocumentLayer) {
        this.documentDelegate.notifyDocumentStateChanged();
    }

    @Override
    public void didBeginSyncCycle(NativeServerDocumentLayer nativeServerDocumentLayer) {
        this.documentDelegate.notifySyncStarted();
    }

    @Override
    public synchronized void didBeginTransfer(NativeServerDocumentLayer nativeServerDocumentLayer, NativeSyncRequestType nativeSyncRequestType, NativeProgressReporter oldProgressReporter, NativeProgressReporter newProgressReporter) {
        NativeProgressReporter currentProgressReporter = this.progressReporter;
        // Only switch reporters when none is active or the active one is being replaced.
        if (currentProgressReporter == null || currentProgressReporter == oldProgressReporter) {
            this.progressReporter = newProgressReporter;
            // The observer is bound to the subject that is current at this moment, so progress
            // goes to the stream handed out for this cycle.
            NativeProgressObserver annotationSyncProgressObserver = new AnnotationSyncProgressObserver(this.instantProgressPublishSubject);
            this.progressObserver = annotationSyncProgressObserver;
            newProgressReporter.addObserver(annotationSyncProgressObserver);
            // Transfers of type LISTEN_FOR_CHANGES do not send a state-change notification; all
            // other transfer types do.
            if (nativeSyncRequestType != NativeSyncRequestType.LISTEN_FOR_CHANGES) {
                this.documentDelegate.notifyDocumentStateChanged();
            }
        }
    }

    @Override
    public void didFailSyncing(NativeServerDocumentLayer nativeServerDocumentLayer, NativeInstantError nativeInstantError) {
        InstantSyncException annotationSyncException = getAnnotationSyncException(nativeInstantError);
        // The subject is errored before resetSyncProgress replaces it, so the current subscriber
        // receives the exception and later syncs get a new stream.
        this.instantProgressPublishSubject.onError(annotationSyncException);
        resetSyncProgress();
        this.documentDelegate.notifySyncError(annotationSyncException);
        this.documentDelegate.notifyDocumentStateChanged();
        // Errors the helper marks as blocking are only logged. Any other error starts a new
        // non-pushing sync, which listens or fetches according to the document's current listening
        // flag.
        if (HelpersKt.shouldErrorPreventServerSync(annotationSyncException.getErrorCode())) {
            PdfLog.e("PSPDF.InstAnnotSyncMgr", "Failed sync. ID: %s; Message: %s", annotationSyncException.getErrorCode().name(), annotationSyncException.getMessage());
        } else {
            startAnnotationSync(false, this.document.isListeningToServerChanges());
        }
    }

    @Override
    public void didFinishSyncing(NativeServerDocumentLayer nativeServerDocumentLayer) {
        // The final-state progress is emitted before completion so subscribers see it as their
        // last value.
        this.instantProgressPublishSubject.onNext(PROGRESS_FINAL_STATE);
        this.instantProgressPublishSubject.onComplete();
        resetSyncProgress();
        this.documentDelegate.notifySyncFinished();
        this.documentDelegate.notifyDocumentStateChanged();
    }

    /**
     * Deferred so the sync starts per subscription; the subject is read before starting, so a
     * synchronous failure during start reaches the caller as the subject's terminal error.
     * LATEST drops intermediate progress under backpressure.
     */
    public final Flowable<InstantProgress> syncAnnotationsAsync(boolean pushChanges, boolean listenForUpdates) {
        return Flowable.defer(() -> {
            PublishSubject<InstantProgress> progressSubject = instantProgressPublishSubject;
            startAnnotationSync(pushChanges, listenForUpdates);
            return progressSubject.toFlowable(BackpressureStrategy.LATEST);
        });
    }

    @Override
    public void wantsToApplyChanges(NativeServerDocumentLayer nativeServerDocumentLayer, NativeServerChangeApplicator nativeServerChangeApplicator) {
        // The rendering write lock keeps rendering out while annotations change. Locks are taken
        // in this order: the rendering lock first, then the annotation provider monitor inside
        // applySyncChanges.
        this.document.getRenderingLock().writeLock().lock();
        try {
            applySyncChanges(nativeServerChangeApplicator);
        } finally {
            this.document.getRenderingLock().writeLock().unlock();
        }
        // Called only after the write lock is released; it passes whether the document still
        // listens for server changes.
        this.instantDocumentDescriptor.getNativeServerDocumentLayer().didRefreshAfterApplyingChanges(nativeServerChangeApplicator, this.document.isListeningToServerChanges());
    }
}
