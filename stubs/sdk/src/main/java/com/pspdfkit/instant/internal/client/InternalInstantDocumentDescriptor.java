package com.pspdfkit.instant.internal.client;

import com.pspdfkit.instant.internal.jni.NativeServerDocumentLayer;

/**
 * Stand-in for the PDF SDK's internal InternalInstantDocumentDescriptor (the SDK is not served by
 * any registry): an Instant document layer (its document and layer name, its core layer and its
 * document side), with the values handed in. Only the members the tree calls.
 */
public class InternalInstantDocumentDescriptor {

    private final String documentId;
    private final String layerName;
    private final NativeServerDocumentLayer nativeServerDocumentLayer;
    private final InstantDocumentDelegate documentDelegate;

    public InternalInstantDocumentDescriptor(String documentId, String layerName,
            NativeServerDocumentLayer nativeServerDocumentLayer, InstantDocumentDelegate documentDelegate) {
        this.documentId = documentId;
        this.layerName = layerName;
        this.nativeServerDocumentLayer = nativeServerDocumentLayer;
        this.documentDelegate = documentDelegate;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getLayerName() {
        return layerName;
    }

    public NativeServerDocumentLayer getNativeServerDocumentLayer() {
        return nativeServerDocumentLayer;
    }

    public InstantDocumentDelegate getDocumentDelegate() {
        return documentDelegate;
    }
}
