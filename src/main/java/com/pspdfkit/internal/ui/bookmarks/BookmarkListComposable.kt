/*
 * Renders a themed bookmark list with an overlaid rename dialog and empty-state text, plus a
 * bottom bar for adding bookmarks and toggling edit mode. Local UI state (edit mode, rename dialog
 * visibility, clicked bookmark, drag indices and per-bookmark slide states) is remembered here and
 * handed to the row content, the drag effect and the add action, so all of them share the same
 * holders. User actions leave through the callback parameters, while the bookmark data and flags
 * come from the passed BookmarkListState.
 */
package com.pspdfkit.internal.ui.bookmarks

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import com.pspdfkit.R
import com.pspdfkit.bookmarks.Bookmark
import com.pspdfkit.internal.bookmarks.BookmarkListState
import com.pspdfkit.internal.configuration.theming.OutlineViewThemeConfiguration
import com.pspdfkit.internal.ui.composables.SlideState
import com.pspdfkit.internal.utilities.LocalizationUtils
import kotlinx.coroutines.launch

/**
 * Top-level and mutable, so every composition of BookmarkListComposable overwrites it with the
 * current row height in whole pixels; for example, a 48dp height at density 2.0 stores 96.
 */
internal var itemHeight = 0

@Composable
internal fun BookmarkListComposable(
    modifier: Modifier,
    state: BookmarkListState,
    onAddBookmark: () -> Unit,
    onBookmarkClick: (Bookmark) -> Unit,
    onRenameBookMark: (Bookmark, String) -> Unit,
    onDeleteConfirmed: (Bookmark) -> Unit,
    onItemMoved: (Bookmark, Int) -> Unit,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Rebuilt on every recomposition rather than remembered, so it always reflects the current
    // context and density.
    val values = BookmarkListValues(context, LocalDensity.current)
    val bookmarks = state.bookmarks
    // Without a theme configuration the composable returns early and emits no UI at all.
    val themeConfiguration = state.themeConfiguration ?: return

    var isEditing by remember { mutableStateOf(false) }
    var shouldShowRenameDialog by remember { mutableStateOf(false) }
    var clickedBookmark by remember { mutableStateOf<Bookmark?>(null) }
    var isBookmarkAdded by remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    var isPlaced by remember { mutableStateOf(false) }

    // These are state objects rather than delegated vars, so the row content and the drag effect
    // receive the same holders and see each other's writes; the current index starts at -1 and the
    // destination at 0.
    val currentIndex = remember { mutableIntStateOf(-1) }
    val destinationIndex = remember { mutableIntStateOf(0) }

    // Seeded once from the bookmarks present at first composition, with every entry set to
    // SlideState.NONE; remember has no key, so bookmarks that appear later are not added here.
    val slideStates = remember {
        mutableStateMapOf<Bookmark, SlideState>().apply {
            putAll(bookmarks.associateWith { SlideState.NONE })
        }
    }

    val coroutineScope = rememberCoroutineScope()

    // Keyed on isPlaced, so the effect restarts whenever that flag changes, and it only launches
    // work while the flag is true.
    LaunchedEffect(isPlaced) {
        if (isPlaced) {
            launch {
                BookmarkListComposableEffect(
                    currentIndex,
                    destinationIndex,
                    bookmarks,
                    slideStates,
                    isPlaced,
                )
            }
        }
    }

    // Converts the dp row height to pixels with the current density, truncating any fractional
    // part.
    itemHeight = with(LocalDensity.current) { values.bookmarkItemHeight.toPx() }.toInt()

    // Runs whenever parent visibility changes, and leaves edit mode once the parent is hidden.
    LaunchedEffect(state.isParentVisible) {
        if (!state.isParentVisible) {
            isEditing = false
        }
    }

    Column(
        modifier = modifier
            .background(
                color = Color(themeConfiguration.backgroundColor),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f),
        ) {
            // List of bookmarks
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
            ) {
                // Rows are built by position, so each row reads its bookmark from the list by
                // index.
                items(bookmarks.size) { index ->
                    BookmarkListItemContent(
                        index,
                        bookmarks,
                        slideStates,
                        currentIndex,
                        isEditing,
                        isPlaced,
                        destinationIndex,
                        onDeleteConfirmed,
                        configuration,
                        themeConfiguration,
                        values,
                        state,
                        isBookmarkAdded,
                        onBookmarkClick,
                        clickedBookmark,
                        shouldShowRenameDialog,
                    )
                }
            }

            AnimatedVisibility(
                visible = shouldShowRenameDialog,
                modifier = Modifier.align(Alignment.Center),
            ) {
                // Falls back to blank text when no bookmark has been clicked.
                val name = clickedBookmark?.name ?: ""
                DialogWithTextInput(
                    title = LocalizationUtils.getString(context, R.string.pspdf__name),
                    text = name,
                    positiveButtonTitle = LocalizationUtils.getString(context, R.string.pspdf__ok),
                    negativeButtonTitle = LocalizationUtils.getString(context, R.string.pspdf__cancel),
                    onPositiveButtonSelected = {
                        shouldShowRenameDialog = false
                        onRenameBookMark(clickedBookmark!!, it)
                    },
                    onDismissRequest = { shouldShowRenameDialog = false },
                    onNegativeButtonSelected = { shouldShowRenameDialog = false },
                )
            }

            AnimatedVisibility(
                visible = bookmarks.isEmpty(),
                modifier = Modifier.align(Alignment.Center),
            ) {
                // This runs during composition of the empty-state content, so edit mode is
                // switched off as soon as the list is shown empty; the edit button is disabled in
                // the same case.
                isEditing = false
                Text(
                    text = stringResource(id = R.string.pspdf__no_bookmarks),
                    style = TextStyle(color = Color(themeConfiguration.defaultTextColor)),
                )
            }
        }

        // The bar styling depends on isEditing, so toggling edit mode restyles the bar.
        val bookmarkListBottomBarStyling = getBookmarkListBottomBarStyling(themeConfiguration, isEditing)
        val isAddButtonEnabled = state.addButtonEnabled
        val isEditButtonEnabled = bookmarks.isNotEmpty()
        val isUserEditingBookmarksAllowed = state.bookmarkEditingEnabled

        // Bottom bar with add and edit buttons
        BookmarkListBottomBar(
            styling = bookmarkListBottomBarStyling,
            onAddBookmark = {
                onAddBookmark.invoke()
                coroutineScope.launch {
                    // The add callback is invoked first; this follow-up then runs in the
                    // composition's coroutine scope and is cancelled if the composable leaves
                    // composition.
                    BookmarkListComposableAddAction(state, bookmarks, listState, isBookmarkAdded)
                }
            },
            onEditBookmark = {
                isEditing = !isEditing
                if (isEditing) {
                    // Only on entering edit mode, every bookmark reports its current position,
                    // e.g. three bookmarks produce onItemMoved calls with indices 0, 1 and 2 in
                    // list order; leaving edit mode reports nothing.
                    for ((i, it) in bookmarks.withIndex()) {
                        onItemMoved(it, i)
                    }
                }
            },
            isEditButtonEnabled = isEditButtonEnabled,
            isAddButtonEnabled = isAddButtonEnabled,
            isBookmarkEditingEnabled = isUserEditingBookmarksAllowed,
            values = values,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Renders the list in the IDE preview with a theme built from the preview context and a one-item
 * bookmark list.
 */
@Composable
@Preview
internal fun BookmarkListComposablePreview() {
    val state = BookmarkListState(
        OutlineViewThemeConfiguration(LocalContext.current),
        listOf(Bookmark("A bookmark", "A name", 1)),
        1,
        null,
        false,
        false,
        false,
        false,
        LinkedHashSet(),
        false,
        null,
    )
    // All callbacks are no-ops, so interactions in the preview change only local UI state.
    BookmarkListComposable(
        modifier = Modifier.fillMaxSize(),
        state = state,
        onAddBookmark = {},
        onBookmarkClick = {},
        onRenameBookMark = { _, _ -> },
        onDeleteConfirmed = {},
        onItemMoved = { _, _ -> },
    )
}
