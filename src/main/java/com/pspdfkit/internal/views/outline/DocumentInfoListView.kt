/*
 * A document-info tab for the outline pager, drawn by a Compose view whose state lives in a
 * DocumentInfoViewModel scoped to the hosting activity. Mode-change and save listeners are stored
 * locally and also passed to the view model. setDocument passes all stored listeners to the view
 * model again before giving it the document, or clears the view model state when the document is
 * null. Theme changes are forwarded to the view model, and the Compose content redraws from the
 * view model's state flow.
 */
package com.pspdfkit.internal.views.outline

import android.annotation.SuppressLint
import android.content.Context
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.pspdfkit.R
import com.pspdfkit.compose.theme.getUiColors
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.internal.configuration.theming.OutlineViewThemeConfiguration
import com.pspdfkit.internal.documentinfo.DocumentInfoViewModel
import com.pspdfkit.internal.model.InternalPdfDocument
import com.pspdfkit.internal.ui.composables.createComposeView
import com.pspdfkit.internal.ui.documentinfo.DocumentInfoComposable
import com.pspdfkit.internal.ui.documentinfo.DocumentInfoItem
import com.pspdfkit.compose.theme.UiTheme
import com.pspdfkit.internal.utilities.ListenerCollection
import com.pspdfkit.internal.utilities.LocalizationUtils
import com.pspdfkit.internal.utilities.ThemeUtils
import com.pspdfkit.ui.documentinfo.OnDocumentInfoViewModeChangeListener
import com.pspdfkit.ui.documentinfo.OnDocumentInfoViewSaveListener

/**
 * Only a Context constructor exists, so this view is built in code, not inflated from XML.
 */
@SuppressLint("ViewConstructor")
internal class DocumentInfoListView(
    context: Context,
) : OutlinePagerBaseView<DocumentInfoItem>(context) {
    /**
     * The context must be a ComponentActivity, or the cast throws ClassCastException while the
     * view is being constructed; the view model outlives this view for as long as the activity's
     * store keeps it.
     */
    internal val viewModel by (context as ComponentActivity).viewModels<DocumentInfoViewModel> {
        DocumentInfoViewModel.Factory
    }

    /**
     * Local copies let setDocument pass listeners to the view model again each time a non-null
     * document arrives.
     */
    private val onDocumentInfoViewModeChangeListeners = ListenerCollection<OnDocumentInfoViewModeChangeListener>()
    private val onDocumentInfoViewSaveListeners = ListenerCollection<OnDocumentInfoViewSaveListener>()

    override fun getTabButtonId(): Int = R.id.pspdf__menu_pdf_outline_view_document_info

    override fun getTitle(): String = LocalizationUtils.getString(context, R.string.pspdf__document_info)

    /**
     * Adds the listener both locally and on the view model, so events reach it before a document
     * is set as well as after setDocument forwards it again.
     */
    fun addOnDocumentInfoViewModeChangeListener(listener: OnDocumentInfoViewModeChangeListener) {
        onDocumentInfoViewModeChangeListeners.add(listener)
        // Forward the listener to the viewModel too.
        viewModel.addOnDocumentInfoViewModeChangeListener(listener)
    }

    fun addOnDocumentInfoViewSaveListener(listener: OnDocumentInfoViewSaveListener) {
        onDocumentInfoViewSaveListeners.add(listener)
        viewModel.addOnDocumentInfoViewSaveListener(listener)
    }

    /**
     * Removal mirrors registration: the listener leaves the local collection and the view model.
     */
    fun removeOnDocumentInfoViewModeChangeListener(listener: OnDocumentInfoViewModeChangeListener) {
        onDocumentInfoViewModeChangeListeners.remove(listener)
        viewModel.removeOnDocumentInfoViewModeChangeListener(listener)
    }

    fun removeOnDocumentInfoViewSaveListener(listener: OnDocumentInfoViewSaveListener) {
        onDocumentInfoViewSaveListeners.remove(listener)
        viewModel.removeOnDocumentInfoViewSaveListener(listener)
    }

    override fun setDocument(
        document: InternalPdfDocument?,
        configuration: PdfConfiguration?,
    ) {
        // A null document passes no listeners and clears the view model state instead of loading a
        // new one.
        if (document != null) {
            // Forward any listener that may have been attached already.
            onDocumentInfoViewModeChangeListeners.forEach {
                viewModel.addOnDocumentInfoViewModeChangeListener(it)
            }
            onDocumentInfoViewSaveListeners.forEach {
                viewModel.addOnDocumentInfoViewSaveListener(it)
            }
            // Runs after the listener forwarding, so the listeners are registered before the view
            // model receives the document.
            viewModel.addDocument(context, document)
        } else {
            viewModel.clearState()
        }
    }

    override fun applyTheme(themeConfiguration: OutlineViewThemeConfiguration) {
        viewModel.applyTheme(themeConfiguration)
    }

    init {
        // The Compose view is themed from the outline view style attribute, falling back to the
        // PSPDFKit_OutlineView style when the theme does not set it.
        createComposeView(
            context = ContextThemeWrapper(
                context,
                ThemeUtils.getThemeResourceId(
                    /* context = */
                    context,
                    /* styleAttr = */
                    R.attr.pspdf__outlineViewStyle,
                    R.style.PSPDFKit_OutlineView,
                ),
            ),
            content = {
                UiTheme(getUiColors()) {
                    // Each new state emission recomposes the composable, and its FAB click toggles
                    // edit mode through the view model.
                    val state by viewModel.state.collectAsState()
                    DocumentInfoComposable(
                        modifier = Modifier.fillMaxWidth(),
                        state = state,
                        onClick = { viewModel.onToggleEditModeFabPressed(context) },
                    )
                }
            },
        ).also {
            // Fills the width and takes the height of its content inside this LinearLayout-based
            // pager view.
            addView(it, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
    }
}
