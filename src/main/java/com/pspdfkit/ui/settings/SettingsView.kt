/*
 * Renders the settings popup as a composable: the caller's top bar sits above a scrolling list
 * with sections for presets, page options, theme and keep-awake, and snapping. The view holds no
 * option state of its own. Each control calls copy() on settingsState.options, sets one or more
 * fields on the result and passes it to updateOptions, so a change shows up only once the caller
 * recomposes with a new settingsState. Some controls change linked fields together: choosing a
 * scroll mode resets the layout to AUTO, and toggling snap to self clears smart guides and may
 * scroll the list.
 */
package com.pspdfkit.ui.settings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.annotation.Keep
import com.pspdfkit.R
import com.pspdfkit.compose.theme.UiTheme
import com.pspdfkit.configuration.page.PageLayoutMode
import com.pspdfkit.configuration.page.PageScrollDirection
import com.pspdfkit.configuration.page.PageScrollMode
import com.pspdfkit.configuration.settings.SettingsMenuItemType
import com.pspdfkit.configuration.theming.ThemeMode
import com.pspdfkit.internal.utilities.LocalizationUtils
import com.pspdfkit.internal.utilities.pxToDp
import com.pspdfkit.ui.settings.components.ImageView
import com.pspdfkit.ui.settings.components.SettingsDivider
import com.pspdfkit.ui.settings.components.SettingsFieldWithSwitch
import com.pspdfkit.ui.settings.components.SettingsIconButton
import com.pspdfkit.ui.settings.components.SettingsPresetSection
import com.pspdfkit.ui.settings.components.getDirectionIcon
import com.pspdfkit.ui.settings.components.getLabel
import com.pspdfkit.ui.settings.components.getTitle
import com.pspdfkit.ui.settings.components.icon
import kotlinx.coroutines.launch

/**
 * settingsState supplies both the current options and the default section lists used to sort the
 * visible items into sections. settingsTopBar is drawn once above the list and does not scroll.
 * updateOptions receives every modified options object. It is the only way a control here takes
 * effect.
 */
@Keep
@Composable
fun SettingsView(
    settingsState: SettingsState,
    settingsTopBar: @Composable () -> Unit,
    updateOptions: (SettingsOptions) -> Unit,
) {
    val context = LocalContext.current
    // The list state is hoisted here because the snap-to-self handler needs it to scroll the list
    // programmatically.
    val state = rememberLazyListState()
    // This scope is tied to the composition, so a scroll animation launched from a click handler
    // is cancelled if the view leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    val colorScheme = UiTheme.colors.settingsColorScheme

    // The dimension resource is read in pixels and converted to dp with the current density. It
    // serves both as the vertical padding of each section and as the horizontal inset of titles
    // and labels.
    val windowPadding = context.resources.getDimension(R.dimen.pspdf__settings_mode_popup_window_padding).pxToDp(density)
    // Kotlin's intersect keeps the order of visibleItems and drops duplicates. Rows therefore
    // appear in the caller's order, limited to items that belong to this section. An empty result
    // hides the whole section, including its divider.
    val pageSectionSet = settingsState.options.visibleItems intersect settingsState.defaultPageSectionList
    val miscSectionSet = settingsState.options.visibleItems intersect settingsState.defaultMiscSectionList

    // Section titles use the device's medium sans-serif face at medium weight, which sets them
    // apart from the plain label text below them.
    val titleFontFamily = FontFamily(
        Font(
            //noinspection SuspiciousFontFamily
            familyName = DeviceFontFamilyName("sans-serif-medium"),
            weight = FontWeight.Medium,
        ),
    )

    // If the state carries no theme, a default built from the context is used. Because it is not
    // remembered, a new one is built on every recomposition.
    val theme = settingsState.theme ?: SettingsThemeConfiguration(context)

    Column(
        modifier = Modifier
            .background(color = colorScheme.background),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        settingsTopBar()

        // weight(1f) lets the list take all the height left under the top bar, so only the list
        // scrolls.
        LazyColumn(
            state = state,
            modifier = Modifier
                .weight(1f)
                .background(color = colorScheme.background),
        ) {
            // Each item block is one lazy list entry. When its condition fails, the entry is empty
            // rather than absent, so the item count stays fixed at four.
            item {
                if (settingsState.options.visibleItems.contains(SettingsMenuItemType.PRESETS)) {
                    SettingsPresetSection(
                        state = settingsState,
                        onPresetChange = { preset ->
                            updateOptions(
                                settingsState.options.copy().apply {
                                    this.scrollMode = preset.scrollMode
                                    this.layoutMode = preset.layoutMode
                                    this.scrollDirection = preset.scrollDirection
                                },
                            )
                        },
                    )

                    SettingsDivider()
                }
            }

            item {
                if (pageSectionSet.isNotEmpty()) {
                    Column(
                        modifier = Modifier.padding(vertical = windowPadding),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.Top,
                    ) {
                        // With three rows, indices 0 and 1 get 24dp of bottom padding and index 2
                        // gets none. The section's vertical padding alone closes off the last row.
                        pageSectionSet.forEachIndexed { index, it ->
                            Row(
                                modifier = (
                                    if (index != pageSectionSet.size - 1) {
                                        Modifier.padding(bottom = 24.dp)
                                    } else {
                                        Modifier
                                    }
                                    )
                                    .padding(end = 8.dp),
                            ) {
                                Column(
                                    modifier = Modifier
                                        .weight(1f),
                                ) {
                                    // getTitle maps the item type to a string resource. The !!
                                    // throws if LocalizationUtils returns null for that resource.
                                    Text(
                                        text = LocalizationUtils.getString(context, getTitle(it))!!,
                                        color = colorScheme.titleTextColor,
                                        fontSize = 16.sp,
                                        fontFamily = titleFontFamily,
                                        modifier = Modifier
                                            .padding(
                                                start = windowPadding,
                                                end = windowPadding,
                                                bottom = context.resources.getDimension(
                                                    R.dimen.pspdf__settings_mode_section_title_margin_bottom,
                                                )
                                                    .pxToDp(density),
                                            ),
                                    )

                                    // The label depends on settingsState as well as the item type,
                                    // so it can describe the current choice under the fixed title.
                                    Text(
                                        text = LocalizationUtils.getString(context, getLabel(settingsState, it))!!,
                                        color = colorScheme.labelTextColor,
                                        modifier = Modifier.padding(horizontal = windowPadding),
                                    )
                                }

                                // Each page item draws one icon button per entry of its enum, and
                                // each button is marked selected when it equals the current
                                // option. Any other item type in the page list gets only its title
                                // and label, with no buttons.
                                when (it) {
                                    SettingsMenuItemType.PAGE_TRANSITION -> {
                                        // The scroll-mode icon is chosen from the state as well as
                                        // the mode, so the same mode can show a different image,
                                        // for example depending on direction.
                                        PageScrollMode.entries.forEach { mode ->
                                            SettingsIconButton(
                                                getDirectionIcon(settingsState, mode),
                                                settingsState.options.scrollMode == mode,
                                                theme,
                                            ) {
                                                updateOptions(
                                                    settingsState.options.copy().apply {
                                                        this.scrollMode = mode
                                                        // Layout buttons other than AUTO are enabled only in
                                                        // PER_PAGE mode. Resetting to AUTO on every
                                                        // scroll-mode change means a non-AUTO layout set in
                                                        // PER_PAGE is not left in place after switching to
                                                        // another mode, where its button would be disabled.
                                                        this.layoutMode = PageLayoutMode.AUTO
                                                    },
                                                )
                                            }
                                        }
                                    }

                                    SettingsMenuItemType.PAGE_LAYOUT -> {
                                        PageLayoutMode.entries.forEach { mode ->
                                            SettingsIconButton(
                                                mode.icon,
                                                settingsState.options.layoutMode == mode,
                                                theme,
                                                enabled = settingsState.options.scrollMode == PageScrollMode.PER_PAGE || mode == PageLayoutMode.AUTO,
                                            ) {
                                                updateOptions(
                                                    settingsState.options.copy().apply {
                                                        this.layoutMode = mode
                                                    },
                                                )
                                            }
                                        }
                                    }

                                    SettingsMenuItemType.SCROLL_DIRECTION -> {
                                        PageScrollDirection.entries.forEach { direction ->
                                            SettingsIconButton(
                                                direction.icon,
                                                settingsState.options.scrollDirection == direction,
                                                theme,
                                            ) {
                                                updateOptions(
                                                    settingsState.options.copy().apply {
                                                        // Direction changes touch only scrollDirection,
                                                        // unlike scroll-mode changes, which also reset the
                                                        // layout.
                                                        this.scrollDirection = direction
                                                    },
                                                )
                                            }
                                        }
                                    }

                                    else -> {}
                                }
                            }
                        }
                    }

                    // The divider sits inside the same condition, so a hidden section leaves no
                    // stray separator.
                    SettingsDivider()
                }
            }

            item {
                if (miscSectionSet.isNotEmpty()) {
                    Column(
                        modifier = Modifier.padding(vertical = windowPadding),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.Top,
                    ) {
                        if (miscSectionSet.contains(SettingsMenuItemType.THEME)) {
                            Row(
                                modifier = Modifier.padding(end = 8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Column(
                                    modifier = Modifier
                                        .weight(1f),
                                ) {
                                    // DEFAULT shows the default label. Every other theme mode
                                    // shows the night label.
                                    val title = when (settingsState.options.themeMode == ThemeMode.DEFAULT) {
                                        true -> R.string.pspdf__settings_menu_default
                                        false -> R.string.pspdf__settings_menu_night
                                    }

                                    Text(
                                        text = LocalizationUtils.getString(context, R.string.pspdf__settings_menu_theme)!!,
                                        color = colorScheme.titleTextColor,
                                        fontSize = 16.sp,
                                        fontFamily = titleFontFamily,
                                        modifier = Modifier
                                            .padding(
                                                start = windowPadding,
                                                end = windowPadding,
                                                bottom = context.resources.getDimension(
                                                    R.dimen.pspdf__settings_mode_section_title_margin_bottom,
                                                )
                                                    .pxToDp(density),
                                            ),
                                    )

                                    Text(
                                        text = LocalizationUtils.getString(context, title)!!,
                                        color = colorScheme.labelTextColor,
                                        modifier = Modifier
                                            .padding(
                                                horizontal = windowPadding,
                                            ),
                                    )
                                }

                                // One toggle is drawn per ThemeMode entry. DEFAULT gets the
                                // default-theme icon, and every other entry shares the night icon.
                                ThemeMode.entries.forEach { themeMode ->
                                    val icon = when (ThemeMode.DEFAULT == themeMode) {
                                        true -> R.drawable.pspdf__ic_settings_default_theme2
                                        false -> R.drawable.pspdf__ic_settings_night_theme2
                                    }

                                    // A selected or not-selected circle is chosen by comparing
                                    // this entry to the current theme mode, so exactly one entry
                                    // shows as selected.
                                    val check = when (settingsState.options.themeMode == themeMode) {
                                        true -> R.drawable.pspdf__ic_settings_selected_circular
                                        false -> R.drawable.pspdf__ic_settings_not_selected_circular
                                    }

                                    // The 48dp box stacks the 40dp clickable icon with the check
                                    // image, which is drawn after it and so lies on top of the
                                    // icon.
                                    Box(
                                        modifier = Modifier.size(48.dp),
                                        contentAlignment = Alignment.Center,
                                    ) {
                                        IconButton(
                                            onClick = {
                                                updateOptions(
                                                    settingsState.options.copy().apply {
                                                        this.themeMode = themeMode
                                                    },
                                                )
                                            },
                                            modifier = Modifier
                                                .size(40.dp),
                                        ) {
                                            ImageView(
                                                imagePainter = icon,
                                            )
                                        }

                                        ImageView(
                                            imagePainter = check,
                                        )
                                    }

                                    // An 8dp gap follows every theme toggle, including the last,
                                    // which adds to the row's 8dp end padding.
                                    Spacer(
                                        modifier = Modifier
                                            .width(
                                                8.dp,
                                            ),
                                    )
                                }
                            }
                        }

                        // The 24dp gap is added whenever the misc set holds exactly two entries,
                        // whichever two they are. It separates the theme row from the keep-awake
                        // switch when both are shown.
                        if (miscSectionSet.size == 2) {
                            Spacer(modifier = Modifier.height(24.dp))
                        }

                        if (miscSectionSet.contains(SettingsMenuItemType.SCREEN_AWAKE)) {
                            // The switch reads as on only when the timeout equals Long.MAX_VALUE.
                            // A timeout of 30000, for example, shows as off. Turning the switch
                            // off writes 0L and does not restore any earlier timeout.
                            SettingsFieldWithSwitch(
                                isChecked = settingsState.options.screenTimeoutMillis == Long.MAX_VALUE, // keep awake state
                                onCheckedChange = {
                                    updateOptions(
                                        settingsState.options.copy().apply {
                                            this.screenTimeoutMillis = if (it) Long.MAX_VALUE else 0L
                                        },
                                    )
                                },
                                text = R.string.pspdf__settings_menu_keep_screen_on,
                                padding = windowPadding,
                            )
                        }
                    }

                    SettingsDivider()
                }
            }

            // The snapping section is not gated by visibleItems and is always shown.
            item {
                Column(
                    modifier = Modifier.padding(vertical = windowPadding),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top,
                ) {
                    SettingsFieldWithSwitch(
                        isChecked = settingsState.options.snapToPoint,
                        text = R.string.pspdf__snap_to_point,
                        padding = windowPadding,
                        onCheckedChange = {
                            updateOptions(
                                settingsState.options.copy().apply {
                                    // Snap to point is independent and changes only its own field.
                                    this.snapToPoint = it
                                },
                            )
                        },
                    )

                    Spacer(modifier = Modifier.height(24.dp))

                    SettingsFieldWithSwitch(
                        isChecked = settingsState.options.snapToSelf,
                        text = R.string.pspdf__snap_to_self,
                        padding = windowPadding,
                        onCheckedChange = {
                            updateOptions(
                                settingsState.options.copy().apply {
                                    this.snapToSelf = it
                                    // Turning snap to self either on or off clears
                                    // showSmartGuides. The guides therefore always start off when
                                    // their row reappears.
                                    this.showSmartGuides = false
                                },
                            )

                            // When "Snap to self" is activated, the "Smart Guides" option appears below it,
                            // so the list is scrolled down to bring that option into view.
                            if (it) {
                                // The list scrolls by 600 pixels after a 200ms delay over 500ms,
                                // giving the expand animation time to start. If less content
                                // remains below, the scroll stops at the end of the list.
                                coroutineScope.launch {
                                    state.animateScrollBy(600f, tween(durationMillis = 500, delayMillis = 200))
                                }
                            }
                        },
                    )

                    // The smart guides row is shown only while snapToSelf is true in the state the
                    // caller passes back, not the moment the switch is tapped.
                    AnimatedVisibility(
                        visible = settingsState.options.snapToSelf,
                    ) {
                        Column(
                            horizontalAlignment = Alignment.Start,
                            verticalArrangement = Arrangement.Top,
                        ) {
                            Spacer(modifier = Modifier.height(24.dp))

                            SettingsFieldWithSwitch(
                                isChecked = settingsState.options.showSmartGuides,
                                text = R.string.pspdf__show_smart_guides,
                                padding = windowPadding,
                                onCheckedChange = {
                                    updateOptions(
                                        settingsState.options.copy().apply {
                                            // Smart guides can be changed only while snap to self
                                            // is on, because this switch is otherwise hidden.
                                            this.showSmartGuides = it
                                        },
                                    )
                                },
                            )
                        }
                    }

                    // The trailing 24dp gap keeps the last switch clear of the bottom edge of the
                    // list.
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        }
    }
}
