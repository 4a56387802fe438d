package com.pspdfkit.instant.internal.client;

import com.pspdfkit.instant.listeners.InstantDocumentListener;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the PDF SDK's internal InstantDocumentDelegate (the SDK is not served by any
 * registry): the document side of an Instant layer, holding its listeners. Only the members the
 * tree calls.
 */
public class InstantDocumentDelegate {

    private final CopyOnWriteArraySet<InstantDocumentListener> listeners = new CopyOnWriteArraySet<>();

    public void addInstantDocumentListener(InstantDocumentListener listener) {
        listeners.add(listener);
    }

    public void removeInstantDocumentListener(InstantDocumentListener listener) {
        listeners.remove(listener);
    }

    // The sync manager's hooks. The stand-in holds no InstantPdfDocument to report to the
    // listeners, so the notifications reach none; the sync delegate is kept as handed in.
    private AnnotationSyncDelegate annotationSyncDelegate;

    public void setAnnotationSyncDelegate(AnnotationSyncDelegate delegate) {
        this.annotationSyncDelegate = delegate;
    }

    public void notifyDocumentStateChanged() {
    }

    public void notifySyncStarted() {
    }

    public void notifySyncError(com.pspdfkit.instant.exceptions.InstantException exception) {
    }

    public void notifySyncFinished() {
    }
}
