/*
 * Holds the document info screen's state as a StateFlow and drives the editing and saving of a
 * PDF's metadata. addDocument must be called first to store the document and build the item list;
 * until then, item changes are not applied and no save is launched. Pressing the floating button
 * either enters editing mode or, on exit, writes every item's value into the document's metadata
 * and page binding and then saves on the view model scope. Registered listeners can consume mode
 * changes and are told after each save.
 */
package com.pspdfkit.internal.documentinfo

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.pspdfkit.document.PageBinding
import com.pspdfkit.internal.configuration.theming.OutlineViewThemeConfiguration
import com.pspdfkit.internal.model.InternalPdfDocument
import com.pspdfkit.internal.ui.documentinfo.DocumentInfoItem
import com.pspdfkit.internal.ui.documentinfo.PageBindingDocumentInfoItem
import com.pspdfkit.internal.utilities.ListenerCollection
import com.pspdfkit.ui.documentinfo.OnDocumentInfoViewModeChangeListener
import com.pspdfkit.ui.documentinfo.OnDocumentInfoViewSaveListener
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class DocumentInfoViewModel : ViewModel() {

    private val mutableState = MutableStateFlow(DocumentInfoState())
    val state = mutableState.asStateFlow()

    /**
     * Set by addDocument and null until then, in which case applyItemChanges and the save path
     * return early.
     */
    private var pdfDocument: InternalPdfDocument? = null
    private val viewModeListeners = ListenerCollection<OnDocumentInfoViewModeChangeListener>()
    private val saveStateListeners = ListenerCollection<OnDocumentInfoViewSaveListener>()

    /**
     * A failing save still leaves editing mode and marks the state as having changes and as
     * failed, so the screen does not stay stuck in editing.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.e(LOG_TAG, "Saving document info failed.", throwable)
        mutableState.update {
            it.copy(
                isInEditingMode = false,
                hasChanges = true,
                savedFailed = true,
            )
        }
    }

    /**
     * Replaces any earlier document and rebuilds the item list from it. The copied read-only flag
     * later decides whether saveChanges writes at all.
     */
    fun addDocument(context: Context, pdfDocument: InternalPdfDocument) {
        this.pdfDocument = pdfDocument

        mutableState.update {
            it.copy(
                isReadOnly = pdfDocument.isReadOnly,
                list = provideItems(context, pdfDocument),
            )
        }
    }

    fun clearState() {
        mutableState.update { DocumentInfoState() }
    }

    /**
     * Applying a theme also resets hasChanges to false.
     */
    fun applyTheme(themeConfiguration: OutlineViewThemeConfiguration) {
        mutableState.update {
            it.copy(
                themeConfiguration = themeConfiguration,
                hasChanges = false,
            )
        }
    }

    fun addOnDocumentInfoViewModeChangeListener(listener: OnDocumentInfoViewModeChangeListener) {
        viewModeListeners.add(listener)
    }

    fun addOnDocumentInfoViewSaveListener(listener: OnDocumentInfoViewSaveListener) {
        saveStateListeners.add(listener)
    }

    fun removeOnDocumentInfoViewModeChangeListener(listener: OnDocumentInfoViewModeChangeListener) {
        viewModeListeners.remove(listener)
    }

    fun removeOnDocumentInfoViewSaveListener(listener: OnDocumentInfoViewSaveListener) {
        saveStateListeners.remove(listener)
    }

    /**
     * Called when the floating button was pressed.
     */
    fun onToggleEditModeFabPressed(context: Context) {
        // Listeners are asked in the collection's order. The first one that returns true consumes
        // the event, so the state stays unchanged and nothing is applied or saved.
        if (state.value.isInEditingMode) {
            // Check whether there is a mode change listener.
            if (viewModeListeners.isNotEmpty()) {
                for (listener in viewModeListeners) {
                    // When the event is consumed stop the execution.
                    if (listener.onDocumentInfoViewEditingModeExit()) return
                }
            }

            // Every item of every group is written into the metadata before the single save, so
            // saveIfModified sees all edits together.
            state.value.list.forEach { group ->
                group.items.forEach { infoItem ->
                    applyItemChanges(context, infoItem)
                }
            }
            saveChanges()
        } else {
            // Check whether there is a mode change listener.
            if (viewModeListeners.isNotEmpty()) {
                for (listener in viewModeListeners) {
                    // When the event is consumed stop the execution.
                    if (listener.onDocumentInfoViewEditingModeEnter()) return
                }
            }
            mutableState.update {
                it.copy(
                    isInEditingMode = true,
                    hasChanges = false,
                )
            }
        }
    }

    /**
     * Copies one item's edited text into the document: title, author and subject as-is, keywords
     * split, and page binding set on the document. Any other type is ignored.
     */
    private fun applyItemChanges(context: Context, infoItem: DocumentInfoItem) {
        val pdfDocumentAsFinal = pdfDocument ?: return
        val pdfMetadata = pdfDocumentAsFinal.pdfMetadata ?: return
        when (infoItem.type) {
            DocumentInfoItem.Type.TITLE -> {
                pdfMetadata.title = infoItem.getLabelValue(context)
            }

            DocumentInfoItem.Type.AUTHOR -> {
                pdfMetadata.author = infoItem.getLabelValue(context)
            }

            DocumentInfoItem.Type.SUBJECT -> {
                pdfMetadata.subject = infoItem.getLabelValue(context)
            }

            DocumentInfoItem.Type.KEYWORDS -> {
                // Splits on a comma followed by one whitespace character and drops trailing empty
                // pieces. For example, "pdf, draft, " gives ["pdf", "draft", ""] and then ["pdf",
                // "draft"]. A comma with no following space does not split, so "a,b" stays one
                // keyword.
                val parsedKeywords = infoItem.getLabelValue(context).split(Regex(",\\s")).dropLastWhile { it.isEmpty() }.toTypedArray()
                pdfMetadata.keywords = listOf(*parsedKeywords)
            }

            DocumentInfoItem.Type.PAGE_BINDING -> {
                infoItem as PageBindingDocumentInfoItem
                // UNKNOWN is never written, so the document keeps its existing binding.
                if (infoItem.currentPageBinding != PageBinding.UNKNOWN) {
                    pdfDocument?.setPageBinding(infoItem.currentPageBinding)
                }
            }

            else -> {}
        }
    }

    private fun saveChanges() {
        // For a read-only document, editing mode is left without saving, and hasChanges is set to
        // true.
        if (state.value.isReadOnly) {
            mutableState.update {
                it.copy(
                    isInEditingMode = false,
                    hasChanges = true,
                )
            }
        } else {
            val pdfDocumentAsFinal = pdfDocument ?: return
            viewModelScope.launch(coroutineExceptionHandler) {
                // The result is stored inverted below: a true result leaves hasChanges false, and
                // a false one sets it true.
                val hasChanges = pdfDocumentAsFinal.saveIfModified()

                if (saveStateListeners.isNotEmpty()) {
                    // Save listeners run after the save and before the state leaves editing mode.
                    // An exception here reaches coroutineExceptionHandler, which marks the save as
                    // failed.
                    for (listener in saveStateListeners) {
                        listener.onDocumentInfoChangesSaved(pdfDocumentAsFinal)
                    }
                }

                mutableState.update {
                    it.copy(
                        isInEditingMode = false,
                        hasChanges = !hasChanges,
                    )
                }
            }
        }
    }

    companion object {
        private const val LOG_TAG = "PSPDF.DocumentInfoVM"

        /**
         * Ignores the requested class and the extras and always returns a new
         * DocumentInfoViewModel.
         */
        val Factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return DocumentInfoViewModel() as T
            }
        }
    }
}
