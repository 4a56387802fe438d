/*
 * Composable factories that create and remember a DocumentState for a document given by Uri or by
 * DataProvider, either as a regular document or as an image document. Each one reads the current
 * Context from LocalContext and hands it both to the state and to the matching saver getter, so
 * rememberSaveable can save the state and rebuild it after the activity is recreated. The source
 * and configuration serve as keys, so a changed value creates a new state instead of reusing the
 * old one.
 */
@file:JvmName("DocumentStateKt")

package com.pspdfkit.jetpack.compose.interactors

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext

import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.document.providers.DataProvider
import com.pspdfkit.jetpack.compose.utilities.ExperimentalPSPDFKitApi

/**
 * Remembers the document state with the given [documentUri] and [configuration].
 */
@ExperimentalPSPDFKitApi
@Composable
public fun rememberDocumentState(
    documentUri: Uri,
    configuration: PdfActivityConfiguration = PdfActivityConfiguration.Builder(LocalContext.current).build()
): DocumentState {
    val context: Context = LocalContext.current
    // If documentUri or configuration differ from the previous composition by equality, init runs
    // again and returns a fresh DocumentStateWithUri.
    return rememberSaveable(
        documentUri, configuration,
        saver = getDocumentStateSaverWithUri(context),
        init = {
            DocumentStateWithUri(
                context = context,
                documentUri = documentUri,
                configuration = configuration,
            )
        }
    )
}

/**
 * Remembers the image document state with the given [documentUri] and [configuration].
 */
@ExperimentalPSPDFKitApi
@Composable
public fun rememberImageDocumentState(
    documentUri: Uri,
    configuration: PdfActivityConfiguration = PdfActivityConfiguration.Builder(LocalContext.current).build()
): DocumentState {
    val context: Context = LocalContext.current
    // Same keying as the Uri rememberDocumentState, but the image saver and
    // ImageDocumentStateWithUri are paired here, so the two kinds of state are not mixed.
    return rememberSaveable(
        documentUri, configuration,
        saver = getImageDocumentStateSaverWithUri(context),
        init = {
            ImageDocumentStateWithUri(
                context = context,
                documentUri = documentUri,
                configuration = configuration,
            )
        }
    )
}

/**
 * Remembers the document state with the given [dataProvider] and [configuration].
 */
@ExperimentalPSPDFKitApi
@Composable
public fun rememberDocumentState(
    dataProvider: DataProvider,
    configuration: PdfActivityConfiguration = PdfActivityConfiguration.Builder(LocalContext.current).build()
): DocumentState {
    val context: Context = LocalContext.current
    // The DataProvider itself is a key, so a provider not equal to the previous one yields a new
    // state whose fragment is built afresh.
    return rememberSaveable(
        dataProvider, configuration,
        saver = getDocumentStateSaverWithDataProvider(context),
        init = {
            DocumentStateWithDataProvider(
                context = context,
                dataProvider = dataProvider,
                configuration = configuration,
            )
        }
    )
}

/**
 * Remembers the image document state with the given [dataProvider] and [configuration].
 */
@ExperimentalPSPDFKitApi
@Composable
public fun rememberImageDocumentState(
    dataProvider: DataProvider,
    configuration: PdfActivityConfiguration = PdfActivityConfiguration.Builder(LocalContext.current).build()
): DocumentState {
    val context: Context = LocalContext.current
    // Image counterpart of the DataProvider variant, paired with the image saver so restore
    // rebuilds the same kind of state.
    return rememberSaveable(
        dataProvider, configuration,
        saver = getImageDocumentStateSaverWithDataProvider(context),
        init = {
            ImageDocumentStateWithDataProvider(
                context = context,
                dataProvider = dataProvider,
                configuration = configuration,
            )
        }
    )
}
