/*
 * Receives the name, source URI and stored details after a store task finishes.
 */
package app.listeners;

import android.net.Uri;

public interface DocumentStoreCallback {
    void onStored(String name, Uri uri, StoredDocumentInfo doc);
}
