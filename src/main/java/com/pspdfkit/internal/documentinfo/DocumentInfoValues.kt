package com.pspdfkit.internal.documentinfo

import android.content.Context
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import com.pspdfkit.R
import com.pspdfkit.internal.utilities.pxToDp
import com.pspdfkit.internal.utilities.pxToSp

/** Provides values for document info composables. */
internal open class DocumentInfoValues(context: Context, density: Density) {

    /** Main container vertical padding, top edge. */
    val verticalPaddingTop: Dp = context.resources.getDimension(R.dimen.pspdf__document_info_group_margin_top).pxToDp(density)

    /** Main container vertical padding, bottom edge. */
    val verticalPaddingBottom: Dp = context.resources.getDimension(R.dimen.pspdf__document_info_group_margin_bottom).pxToDp(density)

    /** Main container's horizontal padding, start edge. */
    val horizontalPaddingStart: Dp = context.resources.getDimension(R.dimen.pspdf__document_info_group_margin_start).pxToDp(density)

    /** Main container's horizontal padding, end edge. */
    val horizontalPaddingEnd: Dp = context.resources.getDimension(R.dimen.pspdf__document_info_group_margin_end).pxToDp(density)

    /** Spacing between group title and first item of the group. */
    val groupTitleMarginBottom: Dp = context.resources.getDimension(R.dimen.pspdf__document_info_group_title_margin_bottom).pxToDp(density)

    /** Text size of the group title. */
    val groupTitleTextSize: TextUnit = context.resources.getDimension(R.dimen.pspdf__document_info_group_title_text_size).pxToSp(density)

    /** Text size of the item title. */
    val itemTitleTextSize: TextUnit = context.resources.getDimension(R.dimen.pspdf__document_info_item_title_text_size).pxToSp(density)

    /** Text size of the item value. */
    val itemValueTextSize: TextUnit = context.resources.getDimension(R.dimen.pspdf__document_info_item_value_text_size).pxToSp(density)

    /** Start margin of the group content. */
    val groupContentMarginStart: Dp = context.resources.getDimension(R.dimen.pspdf__document_info_group_content_margin_start).pxToDp(density)

    /** Vertical space size between items. */
    val itemSpacing: Dp = context.resources.getDimension(R.dimen.pspdf__document_info_item_spacing).pxToDp(density)

    /** Size of the group icon. */
    val groupIconSize: Dp = context.resources.getDimension(R.dimen.pspdf__document_info_group_icon_size).pxToDp(density)

    /** Vertical space between title and value in the item. */
    val itemTitleAndValueSpacing: Dp = context.resources.getDimension(R.dimen.pspdf__document_info_item_title_and_value_spacing).pxToDp(density)

    /** Margin-start for the group icon. */
    val groupIconMarginStarting: Dp = context.resources.getDimension(R.dimen.pspdf__document_info_group_icon_margin_start).pxToDp(density)
}
