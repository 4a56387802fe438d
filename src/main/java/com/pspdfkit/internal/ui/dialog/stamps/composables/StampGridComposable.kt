/*
 * Renders a stamp picker screen: a top bar with a back button, an optional header showing one
 * custom stamp, and a two-column lazy grid of the remaining standard stamps. The incoming list is
 * split once into custom and standard items, keeping input order in each. Taps on the header or on
 * any grid cell pass that item to the same onItemClick callback, and the back icon calls
 * onBackClick. Colors come from StampPickerStyleHelper and spacing from StampPickerValues, both
 * built from the current context. A preview renders the screen with one predefined stamp.
 */
package com.pspdfkit.internal.ui.dialog.stamps.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.clickable
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import com.pspdfkit.R
import com.pspdfkit.annotations.stamps.PredefinedStampType
import com.pspdfkit.annotations.stamps.StampPickerItem
import com.pspdfkit.utils.debugTestTag

@Composable
internal fun StampGridComposable(title: String, stampPickerItems: List<StampPickerItem>, onItemClick: (StampPickerItem) -> Unit, onBackClick: () -> Unit, modifier: Modifier) {
    val context = LocalContext.current
    // Each item lands in exactly one of these lists according to isCustomStamp, and each list
    // keeps the relative order of the input, which decides the header below.
    val customStamps = ArrayList<StampPickerItem>()
    val standardStamps = ArrayList<StampPickerItem>()
    stampPickerItems.forEach {
        if (it.isCustomStamp) {
            customStamps.add(it)
        } else {
            standardStamps.add(it)
        }
    }
    // Only the first custom stamp in input order is shown, as the header, and no other custom
    // stamp is rendered on this screen; with no custom items this is null and the header is
    // skipped.
    val lastestCustomStamp = customStamps.firstOrNull()
    val helper = StampPickerStyleHelper(context)
    val stampStyleValues = StampPickerValues(context, LocalDensity.current)
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = title) },
                navigationIcon = {
                    IconButton(onClick = onBackClick, modifier = Modifier.debugTestTag("custom_stamp_grid_back")) {
                        // The icon has no content description and a fixed white tint, whatever
                        // primaryColor is.
                        Icon(imageVector = Icons.Default.ArrowBack, null, tint = Color.White)
                    }
                },
                backgroundColor = Color(helper.primaryColor)
            )
        },
        content = { innerPadding ->
            Column(
                modifier = modifier.padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                lastestCustomStamp?.also {
                    StampGridHeader(modifier = Modifier.clickable { onItemClick(it) }, item = it)
                }
                Column(
                    modifier = Modifier.background(Color(helper.gridBackground)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The section label uses horizontalPadding for its top edge as well as its
                    // sides.
                    Text(
                        text = stringResource(id = R.string.pspdf__stamp_standard_section),
                        modifier = Modifier.padding(start = stampStyleValues.horizontalPadding, end = stampStyleValues.horizontalPadding, top = stampStyleValues.horizontalPadding)
                    )
                    // Fixed two columns, so five standard stamps lay out as three rows with one
                    // cell in the last row. Each cell also gets verticalPadding on every side on
                    // top of the grid's contentPadding, so with a value of 8dp adjacent cells sit
                    // 16dp apart and outer cells 16dp from the grid edge.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        contentPadding = PaddingValues(stampStyleValues.verticalPadding),
                        content = {
                            items(standardStamps.size) {
                                // The grid index feeds the test tag, so tags follow position in
                                // the standard list, not stamp identity.
                                standardStamps[it].also { stamp ->
                                    StampGridItem(
                                        modifier = Modifier
                                            .padding(stampStyleValues.verticalPadding)
                                            .clickable { onItemClick(stamp) }
                                            .debugTestTag("existing_stamp_$it"),
                                        item = stamp
                                    )
                                }
                            }
                        }
                    )
                }
            }
        }
    )
}

@Preview(showBackground = true)
@Composable
internal fun StampGridComposablePreview() {
    // The sample item is built from LocalContext.current, so this preview only works inside a
    // composition.
    StampGridComposable(
        title = "Stamps",
        stampPickerItems = listOf(StampPickerItem.fromPredefinedType(LocalContext.current, PredefinedStampType.APPROVED).build()),
        onItemClick = {},
        onBackClick = {},
        modifier = Modifier
            .fillMaxWidth()
    )
}
