/*
 * Wraps an image URI as a DocumentState, building an image PDF UI fragment from the URI once at
 * construction and deriving the title from the URI's file name.
 */
package com.pspdfkit.jetpack.compose.interactors

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.internal.jetpack.compose.ComposePdfFragment
import com.pspdfkit.ui.PdfUiFragment
import com.pspdfkit.ui.PdfUiFragmentBuilder

/**
 * Represents the document state when an image document uri is used.
 */
class ImageDocumentStateWithUri internal constructor(
    val context: Context,
    val documentUri: Uri,
    val configuration: PdfActivityConfiguration
) : DocumentState(context, configuration) {

    /**
     * Eager construction keeps fragment returning one instance.
     */
    private val _fragment: PdfUiFragment = PdfUiFragmentBuilder.fromImageUri(context, documentUri)
        .fragmentClass(ComposePdfFragment::class.java)
        .configuration(configuration)
        .build()

    override val fragment: PdfUiFragment
        get() = _fragment

    override val title: String
        get() {
            var fileName = ""
            try {
                // Only file-scheme URIs convert; any other scheme throws and the empty name is
                // returned, while a file ending in scan.png yields scan.
                fileName = documentUri.toFile().nameWithoutExtension
            } catch (ignored: Exception) {
            }
            return fileName
        }
}
