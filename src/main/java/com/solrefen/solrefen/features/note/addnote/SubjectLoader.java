package com.solrefen.solrefen.features.note.addnote;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs a ContentResolver query off the main thread and hands the cursor to the callback on the
 * main thread, but only when it has rows.
 */
public class SubjectLoader {
    private OnCursorLoadedListener callback;
    private ContentResolver resolver;
    private Cursor cursor;
    protected String logTag = "SubjectLoader";

    public SubjectLoader(OnCursorLoadedListener callback, ContentResolver resolver) {
        this.callback = callback;
        this.resolver = resolver;
    }

    public interface OnCursorLoadedListener {
        void onCursorLoaded(Cursor cursor);
    }

    private void queryCursor(Uri uri) {
        if (resolver == null) return;

        // The query runs on the background thread started by load(). Every load() starts a new
        // thread, and the result is stored in a single shared field.
        cursor = resolver.query(uri, null, null, null, null);
        if (cursor == null) return;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(this::deliverResult);
        // The cursor stays open for deliverResult, which runs later on the main thread.
    }

    public void load(Uri uri) {
        Thread thread = new Thread(() -> queryCursor(uri));
        thread.start();
    }

    private void deliverResult() {
        // Cursors with no rows are closed and dropped, and the callback is not called. A null
        // from query() is never posted.
        if (cursor.getCount() > 0) {
            callback.onCursorLoaded(cursor);
        } else {
            cursor.close();
        }
    }
}
