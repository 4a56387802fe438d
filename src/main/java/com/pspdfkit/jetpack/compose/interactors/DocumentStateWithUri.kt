/*
 * Wraps a document URI as a DocumentState: a PDF UI fragment is built from the URI once, at
 * construction, and the title comes from the URI's file name.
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
 * Represents the document state when a document uri is used.
 */
class DocumentStateWithUri internal constructor(
    val context: Context,
    val documentUri: Uri,
    val configuration: PdfActivityConfiguration
) : DocumentState(context, configuration) {

    /**
     * Built eagerly, so fragment returns the same instance on every read.
     */
    private val _fragment: PdfUiFragment = PdfUiFragmentBuilder.fromUri(context, documentUri)
        .fragmentClass(ComposePdfFragment::class.java)
        .configuration(configuration)
        .build()

    override val fragment: PdfUiFragment
        get() = _fragment

    override val title: String
        get() {
            var fileName = ""
            try {
                // toFile accepts only file-scheme URIs and throws otherwise, so a content URI
                // leaves the title empty; a file ending in report.pdf gives report.
                fileName = documentUri.toFile().nameWithoutExtension
            } catch (ignored: Exception) {
            }
            return fileName
        }
}
