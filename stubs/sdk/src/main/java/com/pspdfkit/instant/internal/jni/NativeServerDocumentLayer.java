package com.pspdfkit.instant.internal.jni;

/**
 * Stand-in for the PDF SDK core's native NativeServerDocumentLayer (the SDK is not served by any
 * registry): a document layer synced with an Instant server. There is no server connection here;
 * it keeps the token handed in. Only the members the tree calls.
 */
public class NativeServerDocumentLayer {

    private NativeInstantJWT jwt;

    public NativeInstantJWT getJWT() {
        return jwt;
    }

    public void updateAuthenticationToken(NativeInstantJWT jwt) {
        this.jwt = jwt;
    }

    // The sync calls of the Instant sync manager. No server is synced with here: a sync
    // starts without an error and nothing more happens.
    public NativeInstantError startSyncingWithHint(NativeSyncRequestHint hint) {
        return null;
    }

    public void didRefreshAfterApplyingChanges(NativeServerChangeApplicator applicator, boolean listenForServerChanges) {
    }
}
