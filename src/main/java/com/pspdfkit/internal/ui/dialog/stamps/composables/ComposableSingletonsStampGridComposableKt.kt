/*
 * Keeps one top-level composable lambda that renders the back-arrow drawable as an Icon with an
 * empty content description.
 */
package com.pspdfkit.internal.ui.dialog.stamps.composables

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.pspdfkit.R

internal val stampGridBackIcon: @Composable () -> Unit = @Composable {
    Icon(
        painter = painterResource(R.drawable.pspdf__ic_arrow_back),
        contentDescription = "",
    )
}
