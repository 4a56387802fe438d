package com.pspdfkit.jetpack.compose.interactors

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.document.providers.DataProvider

/*
 * The savers rememberDocumentState and rememberImageDocumentState restore their states with: each
 * keeps what the state was made from (the document uri or data provider and the configuration)
 * and makes a state of the same kind from it again, with the given context.
 */

internal fun getDocumentStateSaverWithUri(context: Context): Saver<DocumentStateWithUri, Any> = listSaver(
    save = { listOf(it.documentUri, it.configuration) },
    restore = { DocumentStateWithUri(context, it[0] as Uri, it[1] as PdfActivityConfiguration) },
)

internal fun getImageDocumentStateSaverWithUri(context: Context): Saver<ImageDocumentStateWithUri, Any> = listSaver(
    save = { listOf(it.documentUri, it.configuration) },
    restore = { ImageDocumentStateWithUri(context, it[0] as Uri, it[1] as PdfActivityConfiguration) },
)

internal fun getDocumentStateSaverWithDataProvider(context: Context): Saver<DocumentStateWithDataProvider, Any> =
    listSaver(
        save = { listOf(it.dataProvider, it.configuration) },
        restore = { DocumentStateWithDataProvider(context, it[0] as DataProvider, it[1] as PdfActivityConfiguration) },
    )

internal fun getImageDocumentStateSaverWithDataProvider(
    context: Context,
): Saver<ImageDocumentStateWithDataProvider, Any> = listSaver(
    save = { listOf(it.dataProvider, it.configuration) },
    restore = { ImageDocumentStateWithDataProvider(context, it[0] as DataProvider, it[1] as PdfActivityConfiguration) },
)
