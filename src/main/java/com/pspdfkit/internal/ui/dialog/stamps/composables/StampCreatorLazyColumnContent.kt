package com.pspdfkit.internal.ui.dialog.stamps.composables

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.pspdfkit.R
import com.pspdfkit.annotations.stamps.StampPickerItem
import com.pspdfkit.utils.debugTestTag
import kotlin.Unit

/**
 * Defines the content of a LazyColumn in the StampCreator UI.
 *
 * This sets up the content for a LazyColumn, which displays the various sections of the StampCreator
 * dialog, including a header and switches for date and time.
 *
 * @param pickerValues The StampPickerValues containing the initial data for the stamp picker.
 * @param density The density for UI scaling.
 * @param componentWidth A state representing the width of the component.
 * @param context The context in which the composable is used.
 * @param stampPickerItem The initial StampPickerItem to be edited.
 * @param customColor A state representing the custom color for the stamp.
 * @param customText A MutableState representing the custom text for the stamp.
 * @param customSubtitle A MutableState representing the custom subtitle text for the stamp.
 * @param pickerItem A MutableState holding the StampPickerItem to be edited.
 * @param styling Styling settings for the stamp picker.
 * @param isDateChecked A MutableState representing the date switch's checked state.
 * @param isTimeChecked A MutableState representing the time switch's checked state.
 */
private class StampCreatorLazyColumnContent(
    private val pickerValues: StampPickerValues,
    private val density: Density,
    private val componentWidth: MutableIntState,
    private val context: Context,
    private val stampPickerItem: StampPickerItem,
    private val customColor: MutableIntState,
    private val customText: MutableState<String>,
    private val customSubtitle: MutableState<String>,
    private val pickerItem: MutableState<StampPickerItem>,
    private val styling: StampPickerStyling,
    private val isDateChecked: MutableState<Boolean>,
    private val isTimeChecked: MutableState<Boolean>,
) : Function1<LazyListScope, Unit> {
    /**
     * Two items are added, the header first and then the switch block, so the switches always sit
     * below the header in the list.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            // The header gets the same state objects the switches write to, so a toggle below and
            // an edit in the header both act on one shared text, subtitle, color and picker item.
            StampCreatorHeaderContent(
                pickerValues,
                density,
                componentWidth,
                context,
                stampPickerItem,
                customColor,
                customText,
                customSubtitle,
                pickerItem,
            )
        }
        // Both switch rows share one item, so they are laid out and scrolled as a single unit.
        lazyColumn.item {
            Column(
                Modifier
                    .padding(horizontal = 10.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = stringResource(id = R.string.pspdf__date_switch))
                    // The callback stores the new checked value before calling getDate, because
                    // getDate reads both flags from state; reversing the order would build the
                    // subtitle from the old date flag.
                    Switch(
                        modifier = Modifier.debugTestTag("custom_stamp_date_switch"),
                        checked = isDateChecked.value,
                        onCheckedChange = {
                            isDateChecked.value = it
                            customSubtitle.value = StampPickerHelper.getDate(context, isDateChecked.value, isTimeChecked.value)
                            pickerItem.value = StampPickerHelper.updatePickerItem(
                                context, customColor.intValue, customText.value, customSubtitle.value,
                                stampPickerItem,
                            )
                        },
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = Color(styling.primaryColor),
                            checkedTrackColor = Color(styling.primaryColor),
                        ),
                    )
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = stringResource(id = R.string.pspdf__time_switch))
                    // This mirrors the date switch: the time flag is written first, then the
                    // subtitle and picker item are rebuilt from both flags.
                    Switch(
                        modifier = Modifier.debugTestTag("custom_stamp_time_switch"),
                        checked = isTimeChecked.value,
                        onCheckedChange = {
                            isTimeChecked.value = it
                            customSubtitle.value = StampPickerHelper.getDate(context, isDateChecked.value, isTimeChecked.value)
                            pickerItem.value = StampPickerHelper.updatePickerItem(
                                context, customColor.intValue, customText.value, customSubtitle.value,
                                stampPickerItem,
                            )
                        },
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = Color(styling.primaryColor),
                            checkedTrackColor = Color(styling.primaryColor),
                        ),
                    )
                }
            }
        }
    }
}
