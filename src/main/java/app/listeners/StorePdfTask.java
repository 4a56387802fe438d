/*
 * Copies a PDF from a URI into internal storage on a worker thread, then reports the name, source
 * URI and stored details to the callback. The result value is always 1 and is not read, and a null
 * listener is skipped.
 */
package app.listeners;

import android.net.Uri;

import app.fragments.BaseAsyncTask;

import com.solrefen.solrefen.storages.AppInternalStorage;

import java.net.URL;

public class StorePdfTask extends BaseAsyncTask<URL, Integer, Long> {

    private Uri uri;
    private String documentName;
    private StoredDocumentInfo storedInfo;

    private final DocumentStoreCallback listener;

    public StorePdfTask(Uri uri, String documentName, DocumentStoreCallback listener) {
        logTag = "StoringPickedDocumentPDFAsyncTask";
        this.uri = uri;
        this.documentName = documentName;
        this.listener = listener;
    }

    @Override
    protected Long doInBackground(URL... urls) {
        AppInternalStorage storage = new AppInternalStorage();
        storedInfo = storage.storePdfFile(uri, documentName);
        return 1L;
    }

    @Override
    protected void onPostExecute(Long value) {
        if (listener != null) {
            listener.onStored(documentName, uri, storedInfo);
        }
    }
}
