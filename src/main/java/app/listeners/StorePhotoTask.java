/*
 * Stores a photo from a URI into internal storage with a given rotation on a worker thread, then
 * passes the name, source URI and stored details to the callback. With deleteSource set, the file
 * at the URI's path is removed once storing finishes. The result value is always 1, and a null
 * listener is skipped.
 */
package app.listeners;

import android.net.Uri;

import app.fragments.BaseAsyncTask;

import com.solrefen.solrefen.storages.AppInternalStorage;

import java.io.File;
import java.net.URL;

public class StorePhotoTask extends BaseAsyncTask<URL, Integer, Long> {

    private Uri uri;
    private String documentName;
    private final int orientation;
    private StoredDocumentInfo storedInfo;
    private boolean deleteSource;

    private final DocumentStoreCallback listener;

    /**
     * Keeps the source file.
     */
    public StorePhotoTask(Uri uri, String documentName, int orientation, DocumentStoreCallback listener) {
        this(uri, documentName, orientation, listener, false);
    }

    public StorePhotoTask(Uri uri, String documentName, int orientation, DocumentStoreCallback listener, boolean deleteSource) {
        logTag = "StoringPickedDocumentPhotoAsyncTask";
        this.uri = uri;
        this.documentName = documentName;
        this.orientation = orientation;
        this.listener = listener;
        this.deleteSource = deleteSource;
    }

    @Override
    protected Long doInBackground(URL... urls) {
        AppInternalStorage storage = new AppInternalStorage();
        storedInfo = storage.storePhoto(uri, documentName, orientation);

        if (deleteSource) {
            // uri.getPath() is used as a filesystem path, so deletion only takes effect for file
            // URIs such as those from storeFromFile.
            File file = new File(uri.getPath());
            if (file.exists()) {
                file.delete();
            }
        }
        return 1L;
    }

    @Override
    protected void onPostExecute(Long value) {
        if (listener != null) {
            listener.onStored(documentName, uri, storedInfo);
        }
    }
}
