/*
 * Hosts a PDF UI fragment inside Compose: the URI overload resolves a DocumentState and defers to
 * the state overload, which places a FragmentContainerView with a fixed id, then in an effect
 * wires the manager's listeners into the fragment and commits it into that container.
 */
package com.pspdfkit.jetpack.compose.views

import android.net.Uri
import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import com.pspdfkit.R
import com.pspdfkit.internal.jetpack.compose.ComposePdfFragment
import com.pspdfkit.jetpack.compose.interactors.DocumentManager
import com.pspdfkit.jetpack.compose.interactors.DocumentState
import com.pspdfkit.jetpack.compose.interactors.getDefaultDocumentManager
import com.pspdfkit.jetpack.compose.interactors.rememberDocumentState
import com.pspdfkit.jetpack.compose.utilities.ExperimentalPSPDFKitApi
import com.pspdfkit.jetpack.compose.utilities.NonFragmentActivityException

/**
 * Composable Document View which is used to display the PDF document based on the document URI.
 */
@ExperimentalPSPDFKitApi
@Keep
@Composable
fun DocumentView(documentUri: Uri, modifier: Modifier = Modifier, manager: DocumentManager = getDefaultDocumentManager()) {
    val documentState = rememberDocumentState(documentUri)
    DocumentView(documentState, modifier, manager)
}

/**
 * Composable Document View which is used to display the PDF document based on the [DocumentState].
 *
 * @param documentState Configured [DocumentState].
 * @param modifier Modifier for the view.
 */
@ExperimentalPSPDFKitApi
@Keep
@Composable
fun DocumentView(documentState: DocumentState, modifier: Modifier = Modifier, manager: DocumentManager = getDefaultDocumentManager()) {
    // Fragment transactions need the support fragment manager, so any other host context fails
    // here before anything is placed.
    val activity = (LocalContext.current as? FragmentActivity) ?: throw NonFragmentActivityException()

    AndroidView(factory = {
        FragmentContainerView(it).apply {
            id = R.id.pspdf__compose_fragment_container
        }
    }, modifier = modifier)

    // Keyed on the fragment instance, so wiring and the transaction rerun only when the state
    // supplies a different fragment.
    LaunchedEffect(documentState.fragment) {
        // If the cast or an assignment throws, the exception is discarded and the fragment is
        // still committed below, without listeners or a connection.
        try {
            val fragment = (documentState.fragment as ComposePdfFragment).apply {
                // Listeners are set before the commit, so they are present when the fragment
                // starts.
                documentListener = manager.documentListener
                annotationListener = manager.annotationListener
                uiListener = manager.uiListener
            }

            documentState.documentConnection = fragment
        } catch (ignored: Throwable) {
        }

        // replace swaps out whatever fragment already sits in the container.
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.pspdf__compose_fragment_container, documentState.fragment)
            .commit()
    }
}
