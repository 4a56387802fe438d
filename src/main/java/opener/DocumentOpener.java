package opener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.ui.PdfActivity;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.utils.DocumentLoader;
import com.solrefen.solrefen.utils.PSPdfUtils;

import java.io.File;

/**
 * Opens one document in a viewer activity. DocumentManager.open calls onDocumentAvailable when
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
        launchIntent = buildIntent();
    }

    public void onDocumentMissing() {
        launchIntent = buildIntent();
    }

    /** The viewer's intent with the document's file and the viewer's configuration, once the file is on the device. */
    private Intent buildIntent() {
        Intent intent = new Intent(context, viewerClass);
        KtDocument document = new DocumentRepository().findById(documentId);
        File file = document == null ? null : DocumentLoader.getOrCopyDocumentFile(document, -1);
        if (file != null) {
            PdfActivityConfiguration configuration = PSPdfUtils.INSTANCE.configureForActivity(
                    new PdfActivityConfiguration.Builder(context), viewerClass.getName()).title(document.getName()).build();
            intent.putExtra(PdfActivity.EXTRA_CONFIGURATION, configuration.getConfiguration());
            intent.putExtra(PdfActivity.EXTRA_URI, Uri.fromFile(file));
        }
        return intent;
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
