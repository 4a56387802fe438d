package opener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens one document in a viewer activity. DocumentManager2.open calls onDocumentAvailable when
 * the document's file is already on the device and onDocumentMissing when it must be downloaded
 * first; both prepare the intent that getLaunchIntent returns, and the caller adds its extras and
 * starts it.
 */
public abstract class DocumentOpener {

    private final Context context;
    private final String documentId;
    private final Class<? extends Activity> viewerClass;
    private Intent launchIntent;

    public DocumentOpener(Context context, String documentId, Class<? extends Activity> viewerClass) {
        this.context = context;
        this.documentId = documentId;
        this.viewerClass = viewerClass;
    }

    public void onDocumentAvailable() {
        launchIntent = new Intent(context, viewerClass);
    }

    public void onDocumentMissing() {
        launchIntent = new Intent(context, viewerClass);
    }

    /**
     * Null until one of the two callbacks has run.
     */
    public Intent getLaunchIntent() {
        return launchIntent;
    }

    public String getDocumentId() {
        return documentId;
    }
}
