/*
 * Renders the document info screen in Compose: a scrollable list of metadata groups, with a
 * floating action button over its bottom-end corner. DocumentInfoComposable reads the groups from
 * DocumentInfoState and drops any group or item that the state marks hidden. It passes each
 * remaining item to one of two item composables, depending on whether it is a page-binding item.
 * Sizes come from DocumentInfoValues and colors from the theme's document info scheme. FAB clicks
 * go to the caller's onClick, and a failed save shows as a toast after composition.
 */
package com.pspdfkit.internal.ui.documentinfo

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.Image
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pspdfkit.R
import com.pspdfkit.compose.theme.UiTheme
import com.pspdfkit.document.PageBinding
import com.pspdfkit.internal.configuration.theming.OutlineViewThemeConfiguration
import com.pspdfkit.internal.documentinfo.DocumentInfoState
import com.pspdfkit.internal.documentinfo.DocumentInfoValues
import com.pspdfkit.internal.documentinfo.shouldHideGroup
import com.pspdfkit.internal.documentinfo.shouldHideItem
import com.pspdfkit.internal.documentinfo.updateDocumentInfoGroupWithThemeIcon

/**
 * Lays out the groups and the FAB. The caller's modifier applies only to the LazyColumn, so the
 * outer Box keeps its own background and alignment.
 */
@Composable
internal fun DocumentInfoComposable(
    modifier: Modifier = Modifier,
    state: DocumentInfoState,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    // Built again on every recomposition from the current context and density, so sizes follow
    // density changes without a remember.
    val values = DocumentInfoValues(context, LocalDensity.current)

    val outlineColorScheme = UiTheme.colors.documentInfoColorScheme

    // The Box stacks its children, so the FAB declared after the list is drawn above it.
    Box(modifier = Modifier.background(color = outlineColorScheme.backgroundColor), contentAlignment = Alignment.TopStart) {
        LazyColumn(
            modifier = modifier,
        ) {
            // Each group is one lazy row, so a whole group, including its header, icon and every
            // item, composes as a single unit.
            items(state.list) { documentInfoGroupItem ->
                documentInfoGroupItem.updateDocumentInfoGroupWithThemeIcon(state)
                // The hide decision depends on whether the state is in editing mode, so toggling
                // that mode can add or remove whole sections.
                val hideSection = documentInfoGroupItem.shouldHideGroup(context, state.isInEditingMode())
                if (!hideSection) {
                    Column(
                        modifier = Modifier
                            .clickable(onClick = {})
                            .padding(
                                start = values.horizontalPaddingStart,
                                top = values.verticalPaddingTop,
                                end = values.horizontalPaddingEnd,
                                bottom = values.verticalPaddingBottom
                            )
                            .fillMaxWidth()
                    ) {
                        Text(
                            text = documentInfoGroupItem.title,
                            color = outlineColorScheme.groupTitleTextColor,
                            fontSize = values.groupTitleTextSize
                        )
                        Spacer(
                            modifier = Modifier
                                .height(values.groupTitleMarginBottom)
                                .fillMaxWidth()
                        )
                        // The icon and the item column overlap inside this Box; the column's start
                        // padding pushes the items to the right of the icon.
                        Box {
                            Image(
                                painter = painterResource(documentInfoGroupItem.iconResourceId),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = values.groupIconMarginStarting, top = 0.dp, end = 0.dp, bottom = 0.dp)
                                    .size(values.groupIconSize),
                                colorFilter = ColorFilter.tint(outlineColorScheme.groupIconColor)
                            )
                            Column(
                                modifier = Modifier.padding(start = values.groupContentMarginStart, 0.dp, 0.dp, 0.dp)
                            ) {
                                for ((index, item) in documentInfoGroupItem.items.withIndex()) {
                                    // Hidden items are skipped completely, including the spacer
                                    // that would follow them.
                                    val hiddenGroup = item.shouldHideItem(state)
                                    if (!hiddenGroup) {
                                        // Page-binding items use their own composable; every other
                                        // item type uses the generic one.
                                        if (item is PageBindingDocumentInfoItem) {
                                            DocumentIntoPageBindingItemComposable(documentInfoItem = item, state = state, values = values)
                                        } else {
                                            DocumentInfoItemComposable(documentInfoItem = item, state = state, values = values)
                                        }
                                        // The index is counted over all items, hidden ones
                                        // included. With 3 items, indices 0 and 1 get a spacer and
                                        // index 2 does not.
                                        if (documentInfoGroupItem.items.size - 1 > index) {
                                            Spacer(
                                                modifier = Modifier.Companion.height(values.itemSpacing),
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // One divider follows every visible group, the last one included.
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(0.5.dp)
                            .background(Color.LightGray),
                    )
                }
            }
        }
        // Pinned to the bottom-end corner of the outer Box. The same state and click handler are
        // passed straight through.
        DocumentInfoFab(modifier = Modifier.align(Alignment.BottomEnd), state = state, onClick = onClick)
    }
    // SideEffect runs after each successful composition, so the toast appears on every
    // recomposition while savedFailed stays true.
    SideEffect {
        if (state.savedFailed) {
            Toast.makeText(context, R.string.pspdf__document_could_not_be_saved, Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * Preview with one CONTENT group that holds a title item and a left-edge page-binding item, so
 * both item composables render.
 */
@Preview
@Composable
internal fun Preview() {
    val context = LocalContext.current
    // The state is remembered so that it survives recompositions of the preview.
    val state = remember {
        mutableStateOf(
            DocumentInfoState(
                false,
                listOf(
                    DocumentInfoGroup(DocumentInfoGroup.Type.CONTENT,
                        context.getString(R.string.pspdf__document_info_content),
                        R.drawable.pspdf__ic_outline,
                        ArrayList<DocumentInfoItem>().apply {
                            add(
                                DocumentInfoItem(DocumentInfoItem.Type.TITLE,
                                    context.getString(R.string.pspdf__document_info_title),
                                    "Quick Guide",
                                    true
                                )
                            )
                            add(PageBindingDocumentInfoItem(context, PageBinding.LEFT_EDGE))
                        }),
                ),
                false,
                OutlineViewThemeConfiguration(context), false)
        )
    }
    // A fixed 300 dp height gives the LazyColumn bounded constraints inside the preview.
    DocumentInfoComposable(
        modifier = Modifier
            .fillMaxWidth()
            .height(300.dp),
        state = state.value,
        onClick = remember {
            {
                state.value.isInEditingMode()
                state.value.isInEditingMode()
            }
        }
    )
}
