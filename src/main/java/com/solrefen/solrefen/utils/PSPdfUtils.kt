package com.solrefen.solrefen.utils

import android.content.Context
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.ui.PdfActivityIntentBuilder
import java.io.File

/**
 * Entry point of the PDF viewer settings for the document loaders; the settings themselves are
 * in [PdfViewerConfigs].
 */
object PSPdfUtils {

    /** The builder set up for the viewer activity with the given class name. */
    fun getConfiguration(
        configuration: PdfActivityConfiguration.Builder,
        pdfActivityClassName: String
    ): PdfActivityConfiguration.Builder =
        PdfViewerConfigs.configureForActivity(configuration, pdfActivityClassName)

    fun configureForActivity(
        configuration: PdfActivityConfiguration.Builder,
        pdfActivityClassName: String
    ): PdfActivityConfiguration.Builder =
        PdfViewerConfigs.configureForActivity(configuration, pdfActivityClassName)

    fun createIntentBuilder(documentFile: File, context: Context): PdfActivityIntentBuilder =
        PdfViewerConfigs.createIntentBuilder(documentFile, context)
}
