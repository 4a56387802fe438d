/*
 * Draws a tab strip for choosing how an electronic signature is created, with one tab per mode,
 * and reports the chosen mode through onTabSelected. The selected index lives in saveable state,
 * and both a tab click and the first composition read it to pick the mode passed to the caller. An
 * optional back icon shares the row with the tabs.
 */
package com.pspdfkit.internal.ui.dialog.signatures.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.pspdfkit.R
import com.pspdfkit.configuration.signatures.SignatureCreationMode

@Composable
internal fun ElectronicSignaturesTabs(
    signatureCreationModes: List<SignatureCreationMode>,
    backgroundColor: Color,
    contentColor: Color,
    rippleColor: Color,
    onTabSelected: (SignatureCreationMode) -> Unit,
    modifier: Modifier = Modifier,
    shouldShowLandscapeBackButton: Boolean = false,
    iconTint: Color,
    iconModifier: Modifier,
    onBackClick: () -> Unit,
) {
    // Index into signatureCreationModes, starting at 0; rememberSaveable keeps it across
    // configuration changes such as rotation, so a recreated screen shows the same tab.
    val selectedTabIndex = rememberSaveable { mutableIntStateOf(0) }

    // With a single mode no row, tabs or back icon are drawn at all; only the initial callback
    // below still runs.
    if (signatureCreationModes.size > 1) {
        Row(
            modifier = Modifier
                .background(backgroundColor),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The back icon sits left of the tabs in the same row, drawn only when the caller asks
            // for it.
            if (shouldShowLandscapeBackButton) {
                Icon(
                    painter = painterResource(id = R.drawable.pspdf__ic_arrow_back),
                    contentDescription = "",
                    modifier = iconModifier
                        .background(backgroundColor)
                        .clip(CircleShape)
                        .clickable { onBackClick() },
                    tint = iconTint
                )
            }

            // The caller's modifier is applied to the TabRow, not to the enclosing Row.
            TabRow(
                selectedTabIndex = selectedTabIndex.intValue,
                modifier = modifier,
                backgroundColor = backgroundColor,
                contentColor = contentColor
            ) {
                // Tab position equals list index; clicking the second of three tabs stores 1 and
                // reports signatureCreationModes[1].
                signatureCreationModes.forEachIndexed { index, option ->
                    Tab(
                        selected = selectedTabIndex.intValue == index,
                        onClick = {
                            selectedTabIndex.intValue = index
                            onTabSelected(option)
                        },
                        modifier = Modifier
                            .clip(CircleShape)
                            .indication(
                                remember { MutableInteractionSource() },
                                ripple(bounded = true, color = rippleColor)
                            )
                            .testTag("PSPDFKIT_ELECTRONIC_TAB_${option.name}")
                    ) {
                        // The label is the enum constant's name as is, also used in the test tag.
                        Text(text = option.name)
                    }
                }
            }
        }
    }

    // Keyed on Unit, this runs once when the composable enters composition and reports the saved
    // selection, so the caller learns the active mode without a click; after rotation with index 1
    // restored, it reports signatureCreationModes[1].
    LaunchedEffect(Unit) {
        onTabSelected(signatureCreationModes[selectedTabIndex.intValue])
    }
}
