/*
 * Wraps an InstantDocumentListener so that each callback reaches it on the main thread instead of
 * on the caller's thread. Each override captures its arguments in final parameters and posts a
 * Runnable to a Handler bound to the main looper. The wrapped listener is therefore called
 * asynchronously, after the original call has already returned. Equality and hash code delegate to
 * the wrapped listener, so collections can look up a delegate by either the delegate itself or the
 * raw listener.
 */
package com.pspdfkit.instant.internal.listeners;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.instant.document.InstantDocumentState;
import com.pspdfkit.instant.document.InstantPdfDocument;
import com.pspdfkit.instant.exceptions.InstantException;
import com.pspdfkit.instant.listeners.InstantDocumentListener;

/**
 * {@link InstantDocumentListener} that forwards all invocations to the wrapped listener on the main thread.
 */
public class InstantDocumentListenerMainThreadDelegate implements InstantDocumentListener {

    @NonNull private final Handler handler;
    @NonNull private final InstantDocumentListener listener;

    public InstantDocumentListenerMainThreadDelegate(@NonNull InstantDocumentListener listener) {
        // Binding to the main looper, not the current thread's looper, lets the delegate be built
        // on any thread, including one without a looper.
        this.handler = new Handler(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void onAuthenticationFailed(@NonNull final InstantPdfDocument document, @NonNull final InstantException e) {
        // post returns at once, and the listener runs later on the main thread. By then the
        // document may have moved past the state this callback reports.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAuthenticationFailed(document, e);
            }
        });
    }

    @Override
    public void onAuthenticationFinished(@NonNull final InstantPdfDocument document, @Nullable final String jwt) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAuthenticationFinished(document, jwt);
            }
        });
    }

    @Override
    public void onDocumentCorrupted(@NonNull final InstantPdfDocument document) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDocumentCorrupted(document);
            }
        });
    }

    @Override
    public void onDocumentInvalidated(@NonNull final InstantPdfDocument document) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDocumentInvalidated(document);
            }
        });
    }

    @Override
    public void onDocumentStateChanged(
            @NonNull final InstantPdfDocument document,
            @NonNull final InstantDocumentState documentState) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDocumentStateChanged(document, documentState);
            }
        });
    }

    @Override
    public void onSyncError(@NonNull final InstantPdfDocument document, @NonNull final InstantException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSyncError(document, e);
            }
        });
    }

    @Override
    public void onSyncFinished(@NonNull final InstantPdfDocument document) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSyncFinished(document);
            }
        });
    }

    @Override
    public void onSyncStarted(@NonNull final InstantPdfDocument document) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSyncStarted(document);
            }
        });
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        } else if (o instanceof InstantDocumentListenerMainThreadDelegate) {
            InstantDocumentListenerMainThreadDelegate other = (InstantDocumentListenerMainThreadDelegate) o;
            // Two delegates are equal when they wrap equal listeners, so wrapping the same
            // listener twice yields equal objects.
            return listener.equals(other.listener);
        } else if (o instanceof InstantDocumentListener) {
            // A plain listener counts as equal to a delegate that wraps it, so a lookup that
            // passes the unwrapped listener still matches the delegate.
            return listener.equals(o);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Using the listener's hash keeps this consistent with equals, because a delegate and the
        // listener it wraps must share a hash code.
        return listener.hashCode();
    }
}
