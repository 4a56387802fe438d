package com.pspdfkit.instant.client;

import com.pspdfkit.instant.internal.client.InternalInstantDocumentDescriptor;

/**
 * Stand-in for the PDF SDK's InstantDocumentDescriptor (the SDK is not served by any registry):
 * the public side of an Instant document layer. Only the member the tree calls.
 */
public class InstantDocumentDescriptor {

    private final InternalInstantDocumentDescriptor internal;

    public InstantDocumentDescriptor(InternalInstantDocumentDescriptor internal) {
        this.internal = internal;
    }

    public InternalInstantDocumentDescriptor getInternal() {
        return internal;
    }
}
