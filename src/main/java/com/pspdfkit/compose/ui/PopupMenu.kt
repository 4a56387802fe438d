/*
 * Shows an animated popup menu with an overflow dropdown, both built on AnimatedPopup, which keeps
 * a Popup in the composition until its visibility transition finishes. PopupMenu reads anchor,
 * items and visibility from PopupMenuState and styling from PopupMenuAppearance. It copies the
 * anchor and items into remembered state while the menu is shown, and drives two AnimatedPopup
 * instances. The main menu is expanded only while the overflow dropdown is closed, and the main
 * menu's position provider reports an offset through a callback that becomes the dropdown's
 * anchor. Picking an overflow item closes the dropdown, calls onDismiss, then runs the item's
 * action.
 */
package com.pspdfkit.compose.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.TextButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties

/**
 * Hosts content in a Popup whose appearance and disappearance run through AnimatedVisibility;
 * enter and exit default to plain fades when not supplied.
 */
@Composable
public fun AnimatedPopup(
    modifier: Modifier = Modifier,
    properties: PopupProperties = PopupProperties(),
    expanded: Boolean,
    popupPositionProvider: PopupPositionProvider,
    onDismiss: (() -> Unit)? = null,
    enter: EnterTransition = fadeIn(initialAlpha = 0f),
    exit: ExitTransition = fadeOut(targetAlpha = 0f),
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    // Remembered so the transition survives recomposition; starting at false makes the first
    // showing play the enter animation.
    val transitionState = remember { MutableTransitionState(false) }
    // Assigned on every recomposition, so the latest expanded value drives the transition.
    transitionState.targetState = expanded
    // Keeps the Popup composed while shown, while about to be shown, or while an animation is
    // still running. For example, after expanded turns false the exit plays with currentState true
    // and isIdle false, and only once it settles at false does the Popup leave the composition.
    if (transitionState.currentState || transitionState.targetState || !transitionState.isIdle) {
        Popup(
            popupPositionProvider = popupPositionProvider,
            onDismissRequest = onDismiss,
            properties = properties
        ) {
            AnimatedVisibility(
                visibleState = transitionState,
                modifier = modifier,
                enter = enter,
                exit = exit,
                content = content
            )
        }
    }
}

/**
 * Popup menu that can host an overflow menu
 */
@Composable
public fun PopupMenu(
    popupMenuState: PopupMenuState,
    appearance: PopupMenuAppearance = PopupMenuAppearance.default(),
    onDismiss: () -> Unit = {}
) {

    val showingPopupMenu = popupMenuState.showPopup
    val menuAnchor = popupMenuState.offset
    val menuItems = popupMenuState.items
    val menuElevation = appearance.elevation
    val menuColors = appearance.colors
    val animationDuration = appearance.animationDuration

    // Local state for the overflow dropdown: whether it is open, how many trailing items it lists,
    // and where it is anchored.
    var showingOverflowMenu by remember { mutableStateOf(false) }
    var overflowItemOffset by remember { mutableIntStateOf(0) }
    var overflowMenuAnchor by remember { mutableStateOf(IntOffset.Zero) }
    var overflowMenuItems by remember { mutableStateOf(menuItems) }

    // These copies of the anchor and item list are refreshed only while the menu is shown. During
    // the exit fade, the popups therefore keep their last position and items even if the state has
    // already changed them.
    var mainMenuAnchor by remember { mutableStateOf(menuAnchor) }
    if (showingPopupMenu) {
        mainMenuAnchor = menuAnchor
        overflowMenuItems = menuItems
    }

    // The padding reserves room around the box for the shadow, with more below than at the top;
    // elevation 8.dp gives 16, 8, 16 and 32.dp for start, top, end and bottom. Both popups reuse
    // this modifier.
    val shadowModifier =
        Modifier.padding(
            start = menuElevation * 2,
            top = menuElevation,
            end = menuElevation * 2,
            bottom = menuElevation * 4
        ).shadow(
            elevation = menuElevation,
            shape = appearance.shape
        )

    val mainMenuBackgroundColor = menuColors.backgroundColor
    val overflowMenuIconColor = menuColors.foregroundColor
    // The main menu hides while the overflow dropdown is open, so only one of them is expanded at
    // a time.
    val mainMenuExpanded = showingPopupMenu && !showingOverflowMenu

    AnimatedPopup(
        properties = PopupProperties(
            clippingEnabled = false,
        ),
        expanded = mainMenuExpanded,
        popupPositionProvider =
        MenuPositionProvider(mainMenuAnchor, {
            // The position provider reports an offset here, and it becomes the anchor of the
            // overflow dropdown below.
            overflowMenuAnchor = it
        }),
        onDismiss = onDismiss,
        enter = fadeIn(tween(animationDuration), initialAlpha = 0f),
        exit = fadeOut(tween(animationDuration), targetAlpha = 0f),
    ) {
        Box(
            modifier = shadowModifier
                .background(color = mainMenuBackgroundColor, shape = appearance.shape)
                .padding(
                    start = appearance.containerHorizontalPadding,
                    end = appearance.containerHorizontalPadding,
                )
        ) {
        }
    }

    // Overflow dropdown, positioned from the offset reported by the main menu's provider; a
    // dismiss request both calls onDismiss and closes it.
    AnimatedPopup(
        expanded = showingOverflowMenu,
        popupPositionProvider =
        DropDownPositionProvider(overflowMenuAnchor),
        onDismiss = {
            onDismiss()
            showingOverflowMenu = false
        },
        // Uses vertical expansion when showing
        enter = expandVertically(tween(animationDuration), expandFrom = Alignment.Top) + fadeIn(
            tween(
                animationDuration
            )
        ),
        // Uses vertical shrink when hiding
        exit = shrinkVertically(tween(animationDuration), shrinkTowards = Alignment.Top) + fadeOut(
            tween(
                animationDuration
            )
        ),
    ) {
        Box(
            modifier = shadowModifier
                .background(color = mainMenuBackgroundColor, shape = appearance.shape)
                .padding(
                    start = appearance.containerHorizontalPadding,
                    end = appearance.containerHorizontalPadding,
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Lists only the last overflowItemOffset entries. With five items and an offset of 2,
            // the last two are shown; an offset of 0 gives an empty list, and a negative value
            // makes takeLast throw.
            val overflowItems = overflowMenuItems.takeLast(overflowItemOffset)
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                overflowItems.forEach {
                    // Closes the dropdown and signals dismissal before running the item's action.
                    TextButton(
                        onClick = {
                            showingOverflowMenu = false
                            onDismiss()
                            it.action()
                        },
                        modifier = Modifier
                            .widthIn(min = 1.dp)
                            .align(Alignment.Start)
                    ) {
                        Text(
                            text = it.text,
                            style = LocalTextStyle.current.copy(color = overflowMenuIconColor)
                        )
                    }
                }
                // Closes only the dropdown. If the popup state still asks for the menu,
                // mainMenuExpanded turns true again and the main menu fades back in.
                TextButton(
                    onClick = { showingOverflowMenu = false },
                    modifier = Modifier
                        .widthIn(min = 1.dp)
                        .align(Alignment.Start)
                ) {
                    Icon(
                        imageVector = Icons.Default.MoreVert,
                        contentDescription = null,
                        tint = overflowMenuIconColor
                    )
                }
            }
        }
    }
}
