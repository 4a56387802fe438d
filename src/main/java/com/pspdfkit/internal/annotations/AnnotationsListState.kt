package com.pspdfkit.internal.annotations

import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.internal.configuration.theming.OutlineViewThemeConfiguration
import com.pspdfkit.internal.views.outline.annotations.ListItem

/**
 * What the annotation list shows: its rows (page headers and annotations), whether more are
 * loading, and whether editing and reordering are allowed. The view model starts from the
 * defaults and replaces it with copies.
 */
internal data class AnnotationsListState(
    val annotations: List<ListItem> = emptyList(),
    val isLoadingAnnotations: Boolean = false,
    val isParentVisible: Boolean = false,
    val isEditingEnabled: Boolean = false,
    val isEditingFeatureEnabled: Boolean = false,
    val annotationListReorderingEnabled: Boolean = false,
    val theme: OutlineViewThemeConfiguration? = null,
    val pdfConfiguration: PdfConfiguration? = null,
)
