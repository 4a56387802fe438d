package com.pspdfkit.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * Stand-in for the PDF SDK's debugTestTag (the SDK is not served by any registry): tags a
 * composable for UI tests, as Compose's testTag does.
 */
fun Modifier.debugTestTag(tag: String): Modifier = testTag(tag)
