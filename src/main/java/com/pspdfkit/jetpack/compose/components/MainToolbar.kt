/*
 * Builds the PDF viewer's top app bar from the menu configuration held by a DocumentState. Default
 * menu items whose show-as-action flag is SHOW_AS_ACTION_ALWAYS become icon buttons in the bar,
 * and the remaining items go into a dropdown. Picking an enabled item from either place is sent to
 * the fragment implementation's onOptionsItemSelectedById. The configuration is collected as
 * Compose state, and a document-loaded callback refreshes it, so both lists rebuild once a
 * document finishes loading. The expanded flag is shared state: the dropdown reads it, and the
 * dropdown's dismiss and click handlers reset it.
 */
package com.pspdfkit.jetpack.compose.components

import android.view.MenuItem
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pspdfkit.R
import com.pspdfkit.compose.theme.UiColorScheme
import com.pspdfkit.compose.theme.UiTheme
import com.pspdfkit.compose.theme.getUiColors
import com.pspdfkit.internal.jetpack.compose.ComposePdfFragment
import com.pspdfkit.internal.ui.menu.PdfActivityMenu
import com.pspdfkit.internal.ui.menu.PdfActivityMenuConfiguration
import com.pspdfkit.compose.theme.UiTheme as ThemeWrapperUiTheme
import com.pspdfkit.jetpack.compose.interactors.DocumentState
import com.pspdfkit.jetpack.compose.utilities.ExperimentalPSPDFKitApi
import kotlinx.coroutines.launch

private const val LOG_TAG = "PSPDF.MainToolbar"

/**
 * TopAppBar for the PDF viewer.
 */
@ExperimentalPSPDFKitApi
@Composable
fun MainToolbar(
    modifier: Modifier = Modifier,
    documentState: DocumentState,
    colorScheme: UiColorScheme = getUiColors(),
    title: @Composable ((title: String) -> Unit)? = null,
    navigationIcon: @Composable ((color: Color) -> Unit) = {},
    actions: @Composable (RowScope.(color: Color) -> Unit) = {},
) {
    // The document-loaded callback is not a suspend function, so this composition-bound scope is
    // used to launch the suspend updateConfiguration call from it.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Controls whether the dropdown is visible; it is set to false on dismiss and before any
    // dropdown item is dispatched.
    var expanded by remember { mutableStateOf(false) }
    // Each new emission from configurationState recomposes the toolbar, which re-keys actionIcons
    // and re-reads the hidden list.
    val configuration by documentState.configurationState.collectAsState()
    // Keyed on the title, so a changed title resets this state; a null title shows as an empty
    // string.
    var titleName by remember(documentState.title) {
        mutableStateOf(documentState.title ?: "")
    }

    // Runs once while the toolbar stays in composition; the cast requires the fragment to be a
    // ComposePdfFragment, otherwise it throws ClassCastException.
    LaunchedEffect(Unit) {
        (documentState.fragment as ComposePdfFragment).onDocumentLoadedCallback = {
            coroutineScope.launch { documentState.updateConfiguration() }
        }
    }
    // Recomputed only when a new configuration instance arrives.
    var actionIcons by remember(configuration) {
        mutableStateOf(configuration.getActionMenu())
    }

    // Supplies colorScheme so that the UiTheme.colors reads below resolve against it.
    ThemeWrapperUiTheme(colorScheme) {
        Box(
            modifier = modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Wraps its content at the start edge and aligns it to the end, which gives the
            // dropdown an anchor for its position.
            Box(
                modifier = Modifier.fillMaxWidth().wrapContentSize(Alignment.CenterStart),
                contentAlignment = Alignment.CenterEnd,
            ) {
                // The menu is closed before the selection is dispatched, so it does not stay open
                // while the item's action runs.
                DropDownBox(expanded, onDismissRequest = { expanded = false }, configuration, onClick = { itemId ->
                    expanded = false
                    documentState.fragment.implementation.onOptionsItemSelectedById(itemId)
                })
            }
        }
        // For the title, a caller-supplied lambda takes precedence; otherwise the plain title is
        // shown only when the resource flag is true, and nothing is shown when it is false.
        TopAppBar(
            title = {
                if (title != null) {
                    title(titleName)
                } else if (context.resources.getBoolean(R.bool.pspdf__display_document_title_in_actionbar)) {
                    Text(
                        text = titleName,
                        color = UiTheme.colors.mainToolbar.textColor,
                    )
                }
            },
            navigationIcon = {
                navigationIcon(Color(configuration.menuItemIconTint))
            },
            actions = {
                actionIcons.forEach { itemId ->
                    IconButton(
                        onClick = {
                            if (configuration.isMenuItemEnabled(itemId)) {
                                // Taps on disabled items do nothing, which matches the check in
                                // the dropdown.
                                documentState.fragment.implementation.onOptionsItemSelectedById(itemId)
                            }
                        },
                    ) {
                        // The per-item alpha is applied on top of the item's tint colour, so a
                        // disabled-looking item can keep its hue.
                        Icon(
                            painter = painterResource(configuration.getMenuItemIconId(itemId)),
                            contentDescription = configuration.getMenuItemTitle(itemId),
                            tint = Color(configuration.getMenuItemIconTint(itemId))
                                .copy(alpha = configuration.getMenuItemIconAlpha(itemId)),
                        )
                    }
                }
                actions(Color(configuration.menuItemIconTint))
                IconButton(onClick = { expanded = !expanded }) {
                }
            },
            backgroundColor = UiTheme.colors.mainToolbar.backgroundColor,
        )
    }
}

/**
 * Renders the items that are not always shown, each as an icon followed by its title.
 */
@Composable
private fun DropDownBox(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    configuration: PdfActivityMenuConfiguration,
    onClick: (id: Int) -> Unit,
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = Modifier.background(UiTheme.colors.mainToolbar.popup.backgroundColor),
    ) {
        // The hidden list is read on every recomposition rather than remembered.
        configuration.getHiddenMenu().forEach { itemId ->
            DropdownMenuItem(
                onClick = {
                    if (configuration.isMenuItemEnabled(itemId)) {
                        onClick(itemId)
                    }
                },
            ) {
                Image(
                    painter = painterResource(configuration.getMenuItemIconId(itemId)),
                    contentDescription = configuration.getMenuItemTitle(itemId),
                    alpha = configuration.getMenuItemIconAlpha(itemId),
                    colorFilter = ColorFilter.tint(Color(configuration.getMenuItemIconTint(itemId))),
                )
                // Leaves an 8 dp gap between the icon and the label.
                Spacer(Modifier.width(8.dp))
                Text(
                    configuration.getMenuItemTitle(itemId) ?: "",
                    color = UiTheme.colors.mainToolbar.textColor,
                )
            }
        }
    }
}

/**
 * Returns the complement of getActionMenu: for example, an item flagged SHOW_AS_ACTION_IF_ROOM
 * lands here and never in the bar.
 */
private fun PdfActivityMenu.Configuration.getHiddenMenu(): List<Int> {
    return getDefaultMenuItemIds().filter { getShowAsAction(it) != MenuItem.SHOW_AS_ACTION_ALWAYS }
}

/**
 * Because the two filters test opposite conditions on the same ids, each default item appears in
 * exactly one of the two lists.
 */
private fun PdfActivityMenu.Configuration.getActionMenu(): List<Int> {
    return getDefaultMenuItemIds().filter { getShowAsAction(it) == MenuItem.SHOW_AS_ACTION_ALWAYS }
}
