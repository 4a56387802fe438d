/*
 * Renders one annotation list row per lazy-list index. A row is either a page header or an
 * annotation that can be swiped away to delete it and, in edit mode, dragged to a new position.
 * Drag state is shared through the snapshot states passed in: slideStates tells each row whether
 * to slide up or down, and dragDelta, currentIndex and destinationIndex follow the drag. The
 * callbacks SetSlideState, ResetItemsBetweenHeaders, UpdateDragState and MarkPlacedAndMove are
 * attached to the drag gesture and receive these states. Every row reads the states on
 * recomposition to animate its offset and show elevation.
 */
package com.pspdfkit.internal.ui.annotations

import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissState
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.pspdfkit.internal.annotations.AnnotationListValues
import com.pspdfkit.internal.annotations.AnnotationsListState
import com.pspdfkit.internal.annotations.getAnnotationsListItemsForPageIndex
import com.pspdfkit.internal.configuration.theming.OutlineViewThemeConfiguration
import com.pspdfkit.internal.ui.composables.SlideState
import com.pspdfkit.internal.ui.composables.dragToReorder
import com.pspdfkit.internal.ui.composables.indicateAsDragged
import com.pspdfkit.internal.views.outline.annotations.ListItem
import android.content.Context
import android.content.res.Configuration
import kotlin.collections.setOf

/**
 * All state is held by reference. A single instance can serve as the item content of a lazy list
 * and still read the updates made by the drag and dismiss callbacks.
 */
internal class AnnotationsListItemsContent(
    private val listItems: List<ListItem>,
    private val slideStates: SnapshotStateMap<ListItem, SlideState>,
    private val state: AnnotationsListState,
    private val isEditing: MutableState<Boolean>,
    private val shouldStopDragToReorder: MutableState<Boolean>,
    private val itemsBetweenHeaders: SnapshotStateList<ListItem>,
    private val dragDelta: MutableFloatState,
    private val currentIndex: MutableIntState,
    private val destinationIndex: MutableIntState,
    private val isPlaced: MutableState<Boolean>,
    private val context: Context,
    private val onDeleteConfirmed: (ListItem) -> Unit,
    private val values: AnnotationListValues,
    private val configuration: Configuration,
    private val theme: OutlineViewThemeConfiguration,
    private val onItemClick: (ListItem) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index past the end of listItems renders nothing instead of throwing.
        val listItem = listItems.getOrNull(index) ?: return
        // Items with no entry in slideStates stay in place.
        val slideState = slideStates[listItem] ?: SlideState.NONE
        // A row counts as editable only when edit mode is on, pdfConfiguration is non-null and
        // canBeDragged approves it. canBeDragged is given the number of list items that
        // getAnnotationsListItemsForPageIndex returns for the item's page.
        val isItemEditableAndEditing =
            isEditing.value &&
                state.pdfConfiguration != null &&
                listItem.canBeDragged(
                    annotationsListConfig = state.pdfConfiguration,
                    amountOfElementsInPage =
                        listItems.getAnnotationsListItemsForPageIndex(listItem.pageIndex).size,
                )
        // The target is one item height up for UP, one down for DOWN and zero otherwise.
        // animateIntAsState animates toward that target, so a row moves smoothly instead of
        // jumping when its slide state changes.
        val verticalOffset =
            animateIntAsState(
                when (slideState) {
                    // The value is negative because y grows downward in Compose layout.
                    SlideState.UP -> {
                        -itemHeight
                    }
                    SlideState.DOWN -> itemHeight
                    else -> 0
                },
                label = "drag_to_reorder_vertical_translation",
            )

        // Keying on the item ties the remembered values and the dismiss state to this item, not to
        // its index.
        key(listItem) {
            // Drag to reorder magic!
            val dragToModifier =
                if (isItemEditableAndEditing && !shouldStopDragToReorder.value) {
                    // Drag handling and the animated offset are attached only when the row is
                    // editable and shouldStopDragToReorder is false; UpdateDragState also receives
                    // shouldStopDragToReorder. SetSlideState is remembered, so one instance
                    // survives recomposition. onStartDrag and onDrag are rebuilt on each
                    // recomposition with the current listItems.
                    Modifier.dragToReorder(
                            listItem,
                            listItems,
                            itemHeight,
                            updateSlideState = remember { SetSlideState(slideStates) },
                            onStartDrag =
                                ResetItemsBetweenHeaders(itemsBetweenHeaders, listItems),
                            onDrag =
                                UpdateDragState(
                                    listItems,
                                    dragDelta,
                                    currentIndex,
                                    destinationIndex,
                                    shouldStopDragToReorder,
                                ),
                            onStopDrag = remember {
                                // When the drag stops, MarkPlacedAndMove gets isPlaced and the
                                // current and destination indices. Because it is remembered
                                // without keys, it keeps the state objects from the first
                                // composition.
                                MarkPlacedAndMove(isPlaced, currentIndex, destinationIndex)
                            },
                        )
                        .offset(
                            offset =
                                remember(verticalOffset) {
                                    // Reads the animated translation when the item is laid out.
                                    VerticalTranslationOffset(verticalOffset)
                                }
                        )
                } else {
                    // Without the branch above, the row neither follows a drag nor slides with its
                    // neighbours, because the offset modifier exists only there.
                    Modifier
                }

            // The row is drawn as dragged when its index equals currentIndex, the value
            // UpdateDragState and MarkPlacedAndMove are given.
            val elevated = currentIndex.intValue == index

            // The drag and offset modifiers come before indicateAsDragged in the chain.
            Column(
                modifier = Modifier.then(dragToModifier).indicateAsDragged(elevated),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The dismiss state is created for headers too, but only SwipeToDismiss uses it.
                // Its confirm callback deletes this item after a full end-to-start swipe.
                val dismissState: DismissState =
                    rememberDismissState(
                        confirmStateChange =
                            AnnotationListItemDismissConfirm(onDeleteConfirmed, listItem)
                    )
                // A page header shows a title instead of a swipeable row.
                if (listItem is ListItem.PageHeaderListItem) {
                    val title = listItem.getTitle(context)
                    // If getTitle returns null, the header row shows only the divider.
                    title?.let { AnnotationListHeader(headerLabelText = title, values = values) }
                } else {
                    // The swipe thresholds are built from the current configuration. The
                    // background gets the same dismissState, so it can follow the swipe.
                    SwipeToDismiss(
                        state = dismissState,
                        directions =
                            if (isItemEditableAndEditing) {
                                // Only right-to-left swipes are allowed, and only while the row is
                                // editable. The empty set in the other branch turns swiping off.
                                setOf(DismissDirection.EndToStart)
                            } else {
                                setOf()
                            },
                        dismissThresholds = DismissThreshold(configuration),
                        dismissContent =
                            AnnotationListItemSwipeContent(
                                theme = theme,
                                listItem = listItem,
                                isItemEditableAndEditing = isItemEditableAndEditing,
                                values = values,
                                onItemClick = onItemClick,
                            ),
                        background =
                            SwipeDeleteContent(
                                isItemEditableAndEditing = isItemEditableAndEditing,
                                dismissState = dismissState,
                                theme = theme,
                                values = values,
                            ),
                    )
                }

                // Every row, header or annotation, ends with a divider inside the same Column. The
                // divider therefore moves and elevates with its row.
                Divider()
            }
        }
    }
}
