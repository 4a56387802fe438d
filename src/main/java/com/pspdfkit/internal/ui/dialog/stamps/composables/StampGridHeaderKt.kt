/*
 * Lays out the stamp picker grid header as a full-width column. Its top row puts a stamp icon and
 * title on the left, and a preview of the given item with a chevron on the right. A description
 * text follows below the row. All spacing comes from StampPickerValues, built from the current
 * context and density. The preview function renders the header for the predefined approved stamp.
 */
package com.pspdfkit.internal.ui.dialog.stamps.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.pspdfkit.R
import com.pspdfkit.annotations.stamps.PredefinedStampType
import com.pspdfkit.annotations.stamps.StampPickerItem

/**
 * Represents the content of the stamp picker grid header.
 * A column that shows the custom stamp option.
 *
 * @param modifier Modifier to be applied to the composable.
 * @param item The stamp item shown in the header.
 */
@Composable
fun StampGridHeader(modifier: Modifier, item: StampPickerItem) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // Created again on each recomposition from the current context and density; every padding and
    // gap below reads from it.
    val values = StampPickerValues(context, density)

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = values.horizontalPadding,
                end = values.verticalPadding,
                top = values.horizontalPadding,
            ),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // SpaceBetween pushes the title group to the start edge and the item preview with its
        // chevron to the end edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row {
                Icon(
                    painter = painterResource(id = R.drawable.pspdf__ic_stamp),
                    contentDescription = "",
                )
                Spacer(modifier = Modifier.width(values.horizontalPadding))
                Text(
                    text = stringResource(id = R.string.pspdf__create_stamp),
                )
            }

            // Adds vertical padding only around the item preview, not around the title group.
            Row(
                modifier = Modifier.padding(top = values.verticalPadding, bottom = values.verticalPadding),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Renders the passed item with StampGridItem and an empty Modifier.
                StampGridItem(
                    modifier = Modifier,
                    item = item,
                )
                Icon(
                    painter = painterResource(id = R.drawable.pspdf__ic_chevron_right),
                    contentDescription = "",
                )
            }
        }
        // Placed after the row in the column, so it sits below both the title and the preview,
        // with headerPadding above and below.
        Text(
            text = stringResource(id = R.string.pspdf__stamp_custom_description),
            modifier = Modifier.padding(top = values.headerPadding, bottom = values.headerPadding),
        )
    }
}

@Composable
fun StampGridHeaderPreview() {
    // Builds the approved predefined stamp from the composition's context, so the preview has a
    // real item to show.
    val item = StampPickerItem.fromPredefinedType(
        LocalContext.current,
        PredefinedStampType.APPROVED,
    ).build()
    StampGridHeader(
        modifier = Modifier
            .fillMaxWidth(),
        item = item,
    )
}
