package com.pspdfkit.internal.ui.bookmarks

import android.content.res.Configuration
import androidx.compose.material.DismissDirection
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FixedThreshold
import androidx.compose.material.ThresholdConfig
import androidx.compose.ui.unit.dp

/** Requires a swipe across half of the screen width before an item is dismissed. */
@OptIn(ExperimentalMaterialApi::class)
internal class DismissThresholdProvider(
    private val configuration: Configuration,
) : (DismissDirection) -> ThresholdConfig {

    /**
     * Both directions get the same threshold; for example, a 400 dp wide screen needs a 200 dp
     * swipe.
     */
    override operator fun invoke(it: DismissDirection): ThresholdConfig {
        return FixedThreshold(configuration.screenWidthDp.dp / 2)
    }
}
