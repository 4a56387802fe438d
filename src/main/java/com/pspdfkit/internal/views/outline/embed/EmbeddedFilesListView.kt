/*
 * Shows a document's embedded files as a Compose list inside one tab of the outline pager. The
 * view reads from an EmbeddedFilesViewModel tied to the hosting activity. setDocument makes that
 * model load the files, applyTheme sends it the theme, and every state change recomposes the list.
 * Taps on items go to the listener passed in.
 */
package com.pspdfkit.internal.views.outline.embed

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.pspdfkit.R
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.document.files.EmbeddedFile
import com.pspdfkit.internal.configuration.theming.OutlineViewThemeConfiguration
import com.pspdfkit.internal.model.InternalPdfDocument
import com.pspdfkit.internal.ui.composables.createComposeView
import com.pspdfkit.internal.utilities.LocalizationUtils
import com.pspdfkit.internal.views.outline.OutlinePagerBaseView

public class EmbeddedFilesListView(
    context: Context,
    private val onItemTappedListener: OutlinePagerBaseView.OnItemTappedListener<EmbeddedFile>
) : OutlinePagerBaseView<EmbeddedFile>(context) {

    /**
     * The context must be a ComponentActivity, or the cast throws when the view is built; the
     * model belongs to that activity and outlives configuration changes.
     */
    private val viewModel: EmbeddedFilesViewModel by (context as ComponentActivity).viewModels { EmbeddedFilesViewModel.Factory }

    init {
        createComposeView(context).also {
            it.setContent {
                EmbeddedFilesComposable(
                    viewModel.state.collectAsState().value,
                    { file -> onItemTappedListener.onItemTapped(this, file) },
                    Modifier.fillMaxSize()
                )
            }
            addView(it)
        }
    }

    override fun applyTheme(themeConfiguration: OutlineViewThemeConfiguration?) {
        viewModel.applyTheme(themeConfiguration)
    }

    override fun getTabButtonId(): Int = R.id.pspdf__menu_pdf_outline_embedded_documents

    override fun getTitle(): String = LocalizationUtils.getString(context, R.string.pspdf__embedded)

    override fun setDocument(document: InternalPdfDocument?, configuration: PdfConfiguration?) {
        // Passing true also lists file-annotation attachments; a null document yields a null
        // provider, which sets the list to null.
        viewModel.getEmbeddedFiles(document?.embeddedFilesProvider, true)
    }

}
