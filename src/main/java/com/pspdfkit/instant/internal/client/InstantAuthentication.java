/*
 * Re-authenticates an Instant document with a new JWT and reports the result as a Completable. The
 * token is parsed first against the document's id and layer name, and a parse failure becomes an
 * error Completable. If the native layer already holds a token with the same raw value, the call
 * completes at once. Otherwise, on each subscription a one-shot listener is registered and then
 * the token is handed to the native layer; the listener later completes or errors the emitter.
 */
package com.pspdfkit.instant.internal.client;

import com.pspdfkit.instant.document.InstantPdfDocument;
import com.pspdfkit.instant.exceptions.InstantException;
import com.pspdfkit.instant.internal.jni.NativeInstantJWT;
import com.pspdfkit.instant.listeners.InstantDocumentListener;
import com.pspdfkit.instant.listeners.SimpleInstantDocumentListener;
import com.pspdfkit.internal.utilities.Preconditions;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

public class InstantAuthentication {

    private final InternalInstantDocumentDescriptor documentDescriptor;

    public InstantAuthentication(InternalInstantDocumentDescriptor documentDescriptor) {
        this.documentDescriptor = documentDescriptor;
    }

    /**
     * One-shot listener: it unregisters on an authentication failure or when the requested token
     * finishes authenticating.
     */
    private final InstantDocumentListener getAuthenticationListener(String str, CompletableEmitter emitter) {
        return new SimpleInstantDocumentListener() {
            private void finish() {
                documentDescriptor.getDocumentDelegate().removeInstantDocumentListener(this);
            }

            @Override
            public void onAuthenticationFailed(InstantPdfDocument instantPdfDocument, InstantException instantException) {
                finish();
                // The listener is removed even if the subscriber has already disposed; the emitter
                // is signalled only while it is still live.
                if (!emitter.isDisposed()) {
                    emitter.onError(instantException);
                }
            }

            @Override
            public void onAuthenticationFinished(InstantPdfDocument instantPdfDocument, String jwt) {
                // Results for other tokens are ignored; the listener stays registered until the
                // requested token finishes.
                if (!str.equals(jwt)) {
                    return;
                }
                finish();
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }
        };
    }

    public Completable reAuthenticateWithJWT(String str) {
        Preconditions.requireArgumentNotNull(str, "JWT");
        try {
            InstantJwt parse = InstantJwt.parse(str, this.documentDescriptor.getDocumentId(), this.documentDescriptor.getLayerName());
            NativeInstantJWT jwt = this.documentDescriptor.getNativeServerDocumentLayer().getJWT();
            // The tokens are compared by their raw string, so passing the token already in use
            // needs no listener and no native call.
            if (jwt != null && str.equals(jwt.rawValue())) {
                return Completable.complete();
            }
            return Completable.create(emitter -> {
                InstantDocumentListener authenticationListener = getAuthenticationListener(str, emitter);
                // The listener is added before the token update so an authentication result raised
                // during updateAuthenticationToken is not missed.
                documentDescriptor.getDocumentDelegate().addInstantDocumentListener(authenticationListener);
                documentDescriptor.getNativeServerDocumentLayer().updateAuthenticationToken(parse.getNativeJwt());
            });
        } catch (InstantException e) {
            return Completable.error(e);
        }
    }
}
