/*
 * Draws the settings window's top bar by placing an Android title view inside Compose and wiring
 * its back button to the close callback. A hidden spacer, sized by the status-bar inset, is
 * measured. Its height goes into state that the title view uses as its top inset in fullscreen, so
 * the title sits below the status bar.
 */
package com.pspdfkit.ui.settings.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.viewinterop.AndroidView

import com.pspdfkit.R
import com.pspdfkit.internal.ui.dialog.utils.DialogTitleView
import com.pspdfkit.internal.ui.dialog.utils.ModalDialogStyle
import com.pspdfkit.ui.settings.SettingsDialog

/**
 * Topbar with a title and a close button displayed at the top of the settings window.
 */
@Composable
internal fun SettingsTopbar(
    modifier: Modifier = Modifier,
    dialogStyle: ModalDialogStyle,
    onSettingsClose: () -> Unit
) {
    // Starts at zero, so the first update applies no inset. The update block reads this state, so
    // a measured height makes it run again with the new value.
    var topPadding by remember { mutableIntStateOf(0) }

    Box(
        modifier = Modifier
    ) {
        // The caller's modifier applies to this title view, not to the outer Box.
        AndroidView(
            factory = { context ->
                DialogTitleView(context, dialogStyle)
            },
            modifier = modifier,
            update = {
                it.id = R.id.pspdf__electronic_signatures_layout_title_view
                it.setTitle(R.string.pspdf__activity_menu_settings)
                it.setBackButtonOnClickListener { onSettingsClose() }
                it.setBackButtonVisible(true, false)
                if (SettingsDialog.isFullscreen(it.resources)) {
                    it.setTopInset(topPadding)
                }
            }
        )

        // Measures the status bar height, used as the title's top inset in fullscreen mode.
        Box(
            modifier = Modifier.onSizeChanged {
                // Height is in pixels and is only reported when the measured size changes.
                topPadding = it.height
            }
        ) {
            Spacer(Modifier.statusBarsPadding())
        }
    }
}
