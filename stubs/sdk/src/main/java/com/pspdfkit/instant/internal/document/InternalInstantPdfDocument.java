package com.pspdfkit.instant.internal.document;

import com.pspdfkit.instant.client.InstantDocumentDescriptor;
import com.pspdfkit.internal.annotations.AnnotationProviderImpl;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Stand-in for the PDF SDK's internal InternalInstantPdfDocument (the SDK is not served by any
 * registry): a document synced through an Instant layer. Only the members the tree calls: its
 * layer as handed in, its annotations (kept in memory), its rendering lock; it listens to no
 * server.
 */
public class InternalInstantPdfDocument {

    private final InstantDocumentDescriptor instantDocumentDescriptor;
    private final AnnotationProviderImpl annotationProvider = new AnnotationProviderImpl();
    private final ReentrantReadWriteLock renderingLock = new ReentrantReadWriteLock();

    public InternalInstantPdfDocument(InstantDocumentDescriptor instantDocumentDescriptor) {
        this.instantDocumentDescriptor = instantDocumentDescriptor;
    }

    public InstantDocumentDescriptor getInstantDocumentDescriptor() {
        return instantDocumentDescriptor;
    }

    public AnnotationProviderImpl getAnnotationProvider() {
        return annotationProvider;
    }

    public ReentrantReadWriteLock getRenderingLock() {
        return renderingLock;
    }

    public boolean isListeningToServerChanges() {
        return false;
    }
}
