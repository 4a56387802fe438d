/*
 * Lays out a document's pages either as one continuous lazy list or as a pager that shows one page
 * at a time. In both, the configuration's scroll direction chooses a horizontal or vertical
 * container, pages sit 5 dp apart, and content is called for page indices 0 to pageCount - 1. The
 * continuous layout measures its own box, feeds that size into one zoom state, and hands the same
 * zoom state to every page.
 */
package com.pspdfkit.compose.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp

import com.pspdfkit.configuration.compose.SdkConfiguration
import com.pspdfkit.configuration.page.PageScrollDirection
import com.pspdfkit.internal.ui.composables.ZoomState
import com.pspdfkit.internal.ui.composables.rememberZoomState
import com.pspdfkit.internal.ui.composables.zoomable

@Composable
internal fun ContinuousLayout(
    modifier: Modifier,
    config: SdkConfiguration,
    pageCount: Int,
    content: @Composable (pageIndex: Int, zoomState: ZoomState) -> Unit,
) {
    // Starts at Size.Zero until the first onSizeChanged callback, so the zoom state first sees a
    // zero content size and then the measured pixel size after each resize.
    var size by remember { mutableStateOf(Size.Zero) }
    val zoomState = rememberZoomState(contentSize = size)
    // The outer box's scrollable modifier is always vertical, whatever scrollDirection is; the
    // lazy lists below keep their own scroll handling.
    val scrollableState = rememberScrollState()

    Box(
        modifier =
            modifier
                .onSizeChanged { size = Size(it.width.toFloat(), it.height.toFloat()) }
                .scrollable(
                    state = scrollableState,
                    orientation = Orientation.Vertical,
                )
                .zoomable(zoomState),
    ) {
        // Only HORIZONTAL gives a row; every other direction value falls through to the column.
        if (config.scrollDirection == PageScrollDirection.HORIZONTAL) {
            LazyRow(
                modifier = Modifier.fillMaxSize(),
                reverseLayout = false,
                horizontalArrangement = Arrangement.spacedBy(5.dp),
            ) {
                // With a pageCount of 0 the list emits no items.
                items(count = pageCount) { index ->
                    content(index, zoomState)
                }
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                reverseLayout = false,
                verticalArrangement = Arrangement.spacedBy(5.dp),
            ) {
                items(count = pageCount) { index ->
                    content(index, zoomState)
                }
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun PerPageLayout(
    modifier: Modifier,
    config: SdkConfiguration,
    pageCount: Int,
    content: @Composable (pageIndex: Int) -> Unit,
) {
    // Used only when the pager state is first created; a later change to selectedIndex does not
    // move the remembered pager.
    val initialPage = config.selectedIndex
    // The page-count lambda lets the pager read the current pageCount on each recomposition
    // instead of fixing it at creation.
    val pagerState = rememberPagerState(initialPage = initialPage, initialPageOffsetFraction = 0f) { pageCount }

    if (config.scrollDirection == PageScrollDirection.HORIZONTAL) {
        HorizontalPager(
            state = pagerState,
            modifier = modifier,
            pageSpacing = 5.dp,
            pageContent = {
                content(it)
            },
        )
    } else {
        VerticalPager(
            state = pagerState,
            modifier = modifier,
            pageSpacing = 5.dp,
            pageContent = {
                content(it)
            },
        )
    }
}
