package com.pspdfkit.internal.ui.dialog.signatures.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import com.pspdfkit.R
import com.pspdfkit.internal.ui.dialog.signatures.composables.util.SignatureEvent
import com.pspdfkit.internal.ui.dialog.signatures.composables.util.rememberMutableStateListOf
import com.pspdfkit.signatures.Signature

/**
 * Composable representing a list of signatures.
 *
 * The composable displays a list of signature items, where each item is an instance of [SignatureListItem].
 *
 * @param signatures The list of signature objects to display.
 * @param onSignatureEvent A callback function invoked when a signature event occurs.
 * @param shouldClearCheckedItems A boolean indicating whether checked items should be cleared.
 * @param modifier The modifier to apply to this composable.
 */
@Composable
internal fun SignatureList(
    signatures: List<Signature>,
    onSignatureEvent: (SignatureEvent) -> Unit,
    shouldClearCheckedItems: Boolean,
    modifier: Modifier,
) {
    // Signature list to keep track of selected signatures.
    val checkedItems = rememberMutableStateListOf<Signature>()

    // Keyed on the flag, so clearing runs when it becomes true; if it stays true, no further clear
    // happens until it flips false and back.
    LaunchedEffect(shouldClearCheckedItems) {
        if (shouldClearCheckedItems) {
            checkedItems.clear()
            // Tells the caller the clear was done, so it can reset the flag and allow a later
            // clear request.
            onSignatureEvent(SignatureEvent.OnCheckedItemsCleared)
        }
    }

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier,
    ) {
        // Display the list of signatures in a LazyColumn.
        if (signatures.isNotEmpty()) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
            ) {
                // Rows are identified by position, so checked state follows signature equality
                // rather than row index.
                itemsIndexed(signatures) { index, signature ->
                    SignatureListItem(
                        signature = signature,
                        onSignatureClick = {
                            if (checkedItems.contains(signature)) {
                                // Removing the last checked item leaves selection mode, so the
                                // next plain click picks a signature again.
                                checkedItems.remove(signature)
                            } else if (checkedItems.isNotEmpty()) {
                                // While at least one item is checked, clicks toggle selection
                                // instead of picking.
                                checkedItems.add(signature)
                            } else {
                                // With nothing checked, a click picks the signature; the changed
                                // event below still fires with the empty list.
                                onSignatureEvent(SignatureEvent.OnSignaturePicked(signature))
                            }
                            onSignatureEvent(SignatureEvent.OnCheckedItemsChanged(checkedItems))
                        },
                        onSignatureLongClick = {
                            if (checkedItems.isEmpty()) {
                                // Long press only starts selection mode; once items are checked,
                                // long presses do nothing and clicks extend the selection.
                                checkedItems.add(signature)
                                // The live state list is passed, so later changes to it are
                                // visible through the same reference.
                                onSignatureEvent(SignatureEvent.OnCheckedItemsChanged(checkedItems))
                            }
                        },
                        isChecked = checkedItems.contains(signature),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(dimensionResource(R.dimen.pspdf__signature_list_item_height))
                            .testTag("PSPDF_SIGNATURE_ITEM_${index}"),
                    )
                    Divider()
                }
            }
        }
        // Display an empty view when there are no signatures.
        AnimatedVisibility(visible = signatures.isEmpty(), modifier = Modifier.align(Alignment.Center)) {
            SignaturesEmptyView()
        }
    }
}
