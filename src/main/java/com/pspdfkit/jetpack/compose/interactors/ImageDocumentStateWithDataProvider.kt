/*
 * Wraps an image supplied through a DataProvider as a DocumentState, building the image PDF UI
 * fragment from that provider once at construction and reporting the provider's own title.
 */
package com.pspdfkit.jetpack.compose.interactors

import android.content.Context
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.document.providers.DataProvider
import com.pspdfkit.internal.jetpack.compose.ComposePdfFragment
import com.pspdfkit.ui.PdfUiFragment
import com.pspdfkit.ui.PdfUiFragmentBuilder

/**
 * Represents the document state when an image document data provider is used.
 */
class ImageDocumentStateWithDataProvider internal constructor(
    val context: Context,
    val dataProvider: DataProvider,
    val configuration: PdfActivityConfiguration
) : DocumentState(context, configuration) {

    /**
     * Created once here and returned unchanged by fragment, so anything keyed on it sees a stable
     * value.
     */
    private val _fragment: PdfUiFragment = PdfUiFragmentBuilder.fromImageProvider(context, dataProvider)
        .fragmentClass(ComposePdfFragment::class.java)
        .configuration(configuration)
        .build()

    override val fragment: PdfUiFragment
        get() = _fragment

    override val title: String
        get() = dataProvider.title
}
