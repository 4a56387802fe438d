/*
 * Compose screen for building a custom stamp from a starting picker item, with a title, a subtitle
 * and a colour. Local saveable state holds the item, the typed text, the date and time toggles,
 * the derived subtitle and the colour, and each recomposition redraws a stamp preview from the
 * current subtitle and item. The checkboxes are the only place the subtitle is recomputed. The
 * accept button appears once text exists and hands the rebuilt item to onStampAccepted. A preview
 * function renders the screen with an approved stamp and fixed styling.
 */
package com.pspdfkit.internal.ui.dialog.stamps.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Checkbox
import androidx.compose.material.Divider
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import com.pspdfkit.annotations.stamps.PredefinedStampType
import com.pspdfkit.annotations.stamps.StampPickerItem
import com.pspdfkit.internal.utilities.PresentationUtils
import com.pspdfkit.utils.debugTestTag

private val COLOR_PICKER_ITEM_SPACING = 4.dp
private const val MAX_TITLE_LENGTH = 40
private const val COLOR_PICKER_MARGIN_DP = 16
const val NUM_COLUMNS = 5
const val PADDING_HORIZONTAL = 10

/**
 * Stateless toward the caller apart from callbacks: all editing state is held inside and survives
 * recreation. Only the finished item leaves through onStampAccepted, and going back through
 * onBackClick discards the edits.
 */
@Composable
fun CustomStampCreatorComposable(
    title: String,
    stampPickerItem: StampPickerItem?,
    onBackClick: () -> Unit,
    onStampAccepted: (StampPickerItem) -> Unit,
    styling: StampPickerStyling,
    modifier: Modifier
) {
    val context = LocalContext.current
    // Paddings used throughout the layout come from this object, built from the current context
    // and density on every recomposition.
    val pickerValues = StampPickerValues(context, LocalDensity.current)
    // rememberSaveable uses the parameter only on first composition, so a different
    // stampPickerItem passed later does not replace the saved item.
    var pickerItem by rememberSaveable { mutableStateOf(stampPickerItem) }
    var customText by rememberSaveable { mutableStateOf("") }
    var isDateChecked by rememberSaveable { mutableStateOf(false) }
    var isTimeChecked by rememberSaveable { mutableStateOf(false) }
    // Computed once with both flags false, then stored. After recreation the saved string is
    // restored as it was rather than rebuilt.
    var customSubtitle by rememberSaveable {
        mutableStateOf(StampPickerHelper.getDate(context, isDateChecked, isTimeChecked))
    }
    // The starting colour is the entry at index 2 of the preset custom stamp colour list.
    var customColor by rememberSaveable { mutableIntStateOf(PresentationUtils.ANNOTATION_PICKER_DEFAULT_CUSTOM_STAMP_COLORS[2]) }
    val density = LocalDensity.current
    var componentWidth by remember { mutableIntStateOf(0) }
    // Records the laid-out width in pixels. It uses plain remember, so it falls back to 0 after
    // recreation until the next layout pass.
    Scaffold(
        modifier = modifier.onGloballyPositioned { coordinates ->
            componentWidth = coordinates.size.width
        },
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = title
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = null
                        )
                    }
                },
                backgroundColor = Color(styling.primaryColor)
            )
        }
    ) {
        // Applying the Scaffold content padding keeps the column below the top app bar.
        Box(
            Modifier.fillMaxSize().padding(it),
        ) {
            Column {
                // Rebuilt on every recomposition from the subtitle and saved item. The typed text
                // is not an input here.
                val customStampDrawable = StampPickerHelper.createStampDrawable(
                    context,
                    customSubtitle,
                    pickerItem
                )

                // toBitmap with no size arguments rasterises the drawable at its intrinsic size.
                val bitmap = customStampDrawable?.toBitmap()?.asImageBitmap()
                // The preview, text field and divider all depend on a drawable existing. When
                // createStampDrawable returns null, only the two checkboxes are shown.
                if (bitmap != null) {
                    Image(
                        bitmap = bitmap,
                        contentDescription = stampPickerItem?.title,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(pickerValues.verticalPadding)
                    )
                    // The decorationBox draws only the bare input, so there is no label,
                    // placeholder or border. The divider below serves as the visual underline.
                    BasicTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = pickerValues.horizontalPadding,
                                top = pickerValues.verticalPadding,
                                end = pickerValues.horizontalPadding
                            ),
                        value = customText,
                        onValueChange = {
                            customText = it
                        },
                        textStyle = TextStyle(color = Color(styling.textColor)),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        singleLine = true,
                        decorationBox = { innerTextField -> innerTextField() }
                    )
                    Divider(
                        modifier = Modifier.padding(
                            start = pickerValues.horizontalPadding,
                            top = pickerValues.verticalPadding,
                            end = pickerValues.horizontalPadding
                        )
                    )
                }
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Toggles that add the current date and time to the stamp subtitle.
                    item {
                        // Each toggle rebuilds the subtitle from both flags. For example, ticking
                        // date while time is already ticked passes (true, true), so the other
                        // toggle's choice is kept.
                        Checkbox(
                            checked = isDateChecked,
                            onCheckedChange = { checked ->
                                isDateChecked = checked
                                customSubtitle = StampPickerHelper.getDate(context, isDateChecked, isTimeChecked)
                            }
                        )
                    }
                    item {
                        // Mirror of the date toggle. Only the flag it writes differs.
                        Checkbox(
                            checked = isTimeChecked,
                            onCheckedChange = { checked ->
                                isTimeChecked = checked
                                customSubtitle = StampPickerHelper.getDate(context, isDateChecked, isTimeChecked)
                            }
                        )
                    }
                }
            }
            // The button shows as soon as the text has at least one character, including
            // whitespace. A single space is enough to show it.
            AnimatedVisibility(
                visible = customText.count() > 0,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = pickerValues.fabPadding, bottom = pickerValues.fabPadding)
                    .debugTestTag("fab_accept_custom_stamp")
            ) {
                // The accepted item is rebuilt from the typed title, subtitle and colour. A click
                // does nothing when there is no picker item, so onStampAccepted never receives null.
                FloatingActionButton(
                    onClick = {
                        StampPickerHelper.updatePickerItem(
                            context, customColor, customText, customSubtitle, pickerItem
                        )?.let { onStampAccepted(it) }
                    },
                    backgroundColor = Color(styling.primaryColor)
                ) {
                    // The check icon has a null description, so the button has no spoken label
                    // from this code.
                    Icon(
                        imageVector = Icons.Default.Check,
                        contentDescription = null
                    )
                }
            }
        }
    }
}

/**
 * Renders the creator with no-op callbacks so it can be viewed in isolation.
 */
@Composable
fun CustomStampCreatorComposablePreview() {
    // Fixed styling values stand in for app theming. The final null argument is accepted by
    // StampPickerStyling.
    val stampPickerStyling = StampPickerStyling(98, 0, 5049, 7199, 6425, null)

    // A built APPROVED item gives the preview a real starting stamp, so the image branch can draw
    // when a drawable is produced.
    val pickerItem = StampPickerItem.fromPredefinedType(
        LocalContext.current,
        PredefinedStampType.APPROVED
    ).build()

    // The fillMaxSize modifier lets the Scaffold and the bottom-end accept button take the whole
    // preview area.
    CustomStampCreatorComposable(
        title = "Create Stamp",
        stampPickerItem = pickerItem,
        onBackClick = {},
        onStampAccepted = {},
        styling = stampPickerStyling,
        modifier = Modifier.fillMaxSize()
    )
}
