/*
 * Gives swipe-to-dismiss one fixed threshold of half the screen width, whatever the direction.
 */
package com.pspdfkit.internal.ui.annotations

import android.content.res.Configuration
import androidx.compose.material.DismissDirection
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FixedThreshold
import androidx.compose.material.ThresholdConfig
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterialApi::class)
internal class DismissThreshold(private val configuration: Configuration) : (DismissDirection) -> ThresholdConfig {
    /**
     * A 360 dp wide screen yields a 180 dp threshold for swipes either way.
     */
    override fun invoke(it: DismissDirection): ThresholdConfig = FixedThreshold(configuration.screenWidthDp.dp / 2)
}
