package com.pspdfkit.internal.annotations

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.internal.Modules
import com.pspdfkit.internal.configuration.theming.OutlineViewThemeConfiguration
import com.pspdfkit.internal.model.InternalPdfDocument
import com.pspdfkit.internal.views.outline.annotations.ListItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.util.ArrayList

internal class AnnotationsListViewModel : ViewModel() {
    private val _state = MutableStateFlow(AnnotationsListState())

    val state: StateFlow<AnnotationsListState> = _state.asStateFlow()

    /**
     * Whether the parent fragment is currently visible.
     */
    fun updateParentVisibility(visible: Boolean) {
        _state.update { it.copy(isParentVisible = visible) }
    }

    /**
     * Update annotation list based on a list of [ListItem].
     */
    fun updateAnnotations(
        annotations: List<ListItem>,
        isLoadingAnnotations: Boolean,
    ) {
        // Headers are added only when the page index changes, so items must be grouped by page
        // first. sortedBy is stable and keeps the input order within a page.
        val mappedAnnotations = annotations.sortedBy { it.pageIndex }
        val annotationListItems = ArrayList<ListItem>()
        // The header run starts fresh for every rebuild, since the rebuilt list replaces the one
        // already in state. For example, new items on pages 2 and 3 produce
        // [header2, item2, header3, item3].
        var previousPageIndex = -1

        // Remove all page headers and footer headers from the data set
        mappedAnnotations.forEach { item ->
            when (item) {
                is ListItem.PageHeaderListItem, is ListItem.FooterListItem -> {}
                // It's not a page header or a footer header, so we might need to add a new page header
                else -> {
                    // Items with a negative page index get no header and are listed under
                    // whichever header came before them.
                    if (item.pageIndex != previousPageIndex && item.pageIndex > -1) {
                        annotationListItems.add(ListItem.PageHeaderListItem(item.pageIndex))
                        previousPageIndex = item.pageIndex
                    }
                    // Now we can add the item
                    annotationListItems.add(item)
                }
            }
        }
        // The rebuilt list replaces the previous annotations entirely. An empty input yields an
        // empty list.
        _state.update { it.copy(annotations = annotationListItems, isLoadingAnnotations = isLoadingAnnotations) }
    }

    /**
     * Updates annotation editing enabled state.
     */
    fun setAnnotationEditingEnabled(annotationEditingEnabled: Boolean) {
        _state.update { it.copy(isEditingEnabled = annotationEditingEnabled) }
    }

    /**
     * Updates annotation reordering enabled state.
     */
    fun setAnnotationListReorderingEnabled(annotationListReorderingEnabled: Boolean) {
        _state.update { it.copy(annotationListReorderingEnabled = annotationListReorderingEnabled) }
    }

    fun applyTheme(themeConfiguration: OutlineViewThemeConfiguration) {
        _state.update { it.copy(theme = themeConfiguration) }
    }

    /**
     * Sets the annotation editing feature based on the [PdfConfiguration] and the document current state.
     *
     * @param document A `PdfDocument` instance, used to check that a document is present.
     * @param configuration `PdfConfiguration` that the annotation list is using.
     */
    fun setDocumentConfigurations(
        document: InternalPdfDocument?,
        configuration: PdfConfiguration?,
    ) {
        // Editing stays off when either the document or the configuration is null, even if the
        // feature itself is licensed and enabled.
        val isEditingFeatureEnabled = configuration != null && document != null &&
            Modules.getFeatures()
                .canEditAnnotationsAndIsEnabled(configuration)
        _state.update {
            it.copy(
                pdfConfiguration = configuration,
                isEditingFeatureEnabled = isEditingFeatureEnabled,
            )
        }
    }

    companion object {
        val Factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // The requested class is ignored, so this factory only yields a valid instance
                // when asked for AnnotationsListViewModel.
                return AnnotationsListViewModel() as T
            }
        }
    }
}
