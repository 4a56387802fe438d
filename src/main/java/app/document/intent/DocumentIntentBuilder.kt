/*
 * Builds the Intent that opens one stored document, either in a PDF viewer activity or in the
 * document screen, and keeps it until a caller reads it. The viewer-selection callbacks route into
 * the two prepare methods, and each of them overwrites the single stored intent, so getIntent
 * should be called after one of them. The PDF path looks up the document by id, resolves its cache
 * file, builds a viewer configuration titled with the document name and then hands file and
 * configuration to the activity. Lookup failures are logged and leave no intent.
 */
package app.document.intent

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.viewer.ViewerCallback
import com.solrefen.solrefen.features.document.tileview.DocumentActivity
import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository
import com.solrefen.solrefen.utils.DocumentLoader
import com.solrefen.solrefen.utils.FileUtils
import com.solrefen.solrefen.utils.LogUtils
import com.solrefen.solrefen.utils.PSPdfUtils
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.ui.PdfActivity

/**
 * Holds one prepared intent: prepareIntent targets the PDF viewer class, prepareDefaultIntent
 * targets DocumentActivity. getIntent returns whichever ran last, or null before either runs.
 * As a ViewerCallback, the external viewer runs prepareIntent and the internal one prepareDefaultIntent.
 */
abstract class DocumentIntentBuilder(
    private val context: Context,
    private val documentId: String,
    private val pdfActivityClass: Class<out AppCompatActivity>
) : IntentProvider, ViewerCallback {

    private val className = pdfActivityClass.name
    private var intent: Intent? = null

    @Throws(EntityException::class)
    private fun buildPdfIntent(): Intent {
        // The repository lookup may throw EntityException, which propagates out to prepareIntent.
        val document = DocumentRepository().getDocument(documentId)
        // Resolves the document's cache file from the name DocumentLoader builds for the document,
        // passing -1 as the second argument.
        val documentFile = FileUtils.getCacheFile(
            DocumentLoader.buildDocumentFileName(
                document,
                -1
            )
        )

        // The activity class name is passed so the shared configuration helper can set up the
        // builder for that activity before the title is added.
        val configuration = PSPdfUtils.configureForActivity(
            PdfActivityConfiguration.Builder(context),
            pdfActivityClass.name
        )
            .title(document.getName())
            .build()

        // Only a direct superclass match counts: an activity that extends a subclass of
        // PdfActivity fails this test and takes the extras branch.
        val intent: Intent = if (pdfActivityClass.superclass == PdfActivity::class.java) {
            // The cast holds because the superclass check just confirmed the class extends
            // PdfActivity.
            @Suppress("UNCHECKED_CAST")
            PSPdfUtils.createIntentBuilder(documentFile, context)
                .configuration(configuration)
                .activityClass(pdfActivityClass as Class<out PdfActivity>)
                .build()
        } else {
            // Activities not extending PdfActivity directly get the configuration and file as extras
            Intent(context, pdfActivityClass).apply {
                // The receiving activity must read the configuration and the file Uri under these
                // same extra keys.
                putExtra("pspdfkit_extra_configuration", configuration.configuration)
                putExtra("pspdfkit_extra_uri", Uri.fromFile(documentFile))
            }
        }

        return intent
    }

    private fun buildDocumentIntent(): Intent {
        return Intent(context, DocumentActivity::class.java)
    }

    override fun prepareDefaultIntent() {
        intent = buildDocumentIntent()
    }

    override fun prepareIntent() {
        try {
            // A successful build replaces any intent stored by an earlier prepare call.
            intent = buildPdfIntent()
        } catch (e: EntityException) {
            LogUtils.reportWarning(className, e)
            // Clearing the field makes getIntent return null instead of a stale intent from an
            // earlier prepare call.
            intent = null
        }
    }

    override fun onExternalViewerSelected() = prepareIntent()

    override fun onInternalViewerSelected() = prepareDefaultIntent()

    /**
     * Returns null if no prepare method has run or the last prepareIntent failed.
     */
    fun getIntent(): Intent? {
        return intent
    }
}
