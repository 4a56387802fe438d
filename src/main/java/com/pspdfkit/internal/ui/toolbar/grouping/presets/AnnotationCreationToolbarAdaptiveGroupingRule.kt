/*
 * Picks the annotation creation toolbar layout from the number of slots the toolbar can show. The
 * constructor fills five preset lists once, each built for one slot count. getGroupPreset then
 * maps a capacity to one of those lists. Each entry is either a predefined item group or a single
 * menu item built from a resource id. AdaptiveGroupingRule has MEASUREMENT_TOOLS as its only
 * constant, and empty sets are rejected, so every preset always includes the measurement tools.
 */
package com.pspdfkit.internal.ui.toolbar.grouping.presets

import android.content.Context
import com.pspdfkit.R
import com.pspdfkit.internal.ui.toolbar.grouping.AdaptiveGroupingRule
import com.pspdfkit.ui.toolbar.grouping.presets.AnnotationCreationToolbarItemGroups.DRAWING_GROUP
import com.pspdfkit.ui.toolbar.grouping.presets.AnnotationCreationToolbarItemGroups.DRAWING_GROUP_NO_ERASER
import com.pspdfkit.ui.toolbar.grouping.presets.AnnotationCreationToolbarItemGroups.DRAWING_GROUP_PLUS_MEASUREMENTS
import com.pspdfkit.ui.toolbar.grouping.presets.AnnotationCreationToolbarItemGroups.MARKUP_GROUP
import com.pspdfkit.ui.toolbar.grouping.presets.AnnotationCreationToolbarItemGroups.MARKUP_GROUP_EXTRA
import com.pspdfkit.ui.toolbar.grouping.presets.AnnotationCreationToolbarItemGroups.MEASUREMENTS_GROUP
import com.pspdfkit.ui.toolbar.grouping.presets.AnnotationCreationToolbarItemGroups.MULTIMEDIA_GROUP
import com.pspdfkit.ui.toolbar.grouping.presets.AnnotationCreationToolbarItemGroups.UNDO_REDO_GROUP
import com.pspdfkit.ui.toolbar.grouping.presets.AnnotationCreationToolbarItemGroups.WRITING_AND_MULTIMEDIA_GROUP
import com.pspdfkit.ui.toolbar.grouping.presets.AnnotationCreationToolbarItemGroups.WRITING_GROUP
import com.pspdfkit.ui.toolbar.grouping.presets.MenuItem
import com.pspdfkit.ui.toolbar.grouping.presets.PresetMenuItemGroupingRule
import java.util.EnumSet

/**
 * A grouping rule for the annotation creation mode of the toolbar that groups the menu items
 * using a preset chosen by the available capacity.
 */
class AnnotationCreationToolbarAdaptiveGroupingRule(
    context: Context,
    groupingRules: EnumSet<AdaptiveGroupingRule>
) : PresetMenuItemGroupingRule(context) {

    /**
     * Each list holds the preset for one capacity, and its initial ArrayList size matches its
     * entry count. The lists are filled only in init, and getGroupPreset returns these same
     * instances rather than copies.
     */
    private val fourItemsGrouping: MutableList<MenuItem> = ArrayList(4)
    private val fiveItemsGrouping: MutableList<MenuItem> = ArrayList(5)
    private val sixItemsGrouping: MutableList<MenuItem> = ArrayList(6)
    private val eightItemsGrouping: MutableList<MenuItem> = ArrayList(8)
    private val nineItemsGrouping: MutableList<MenuItem> = ArrayList(9)

    init {
        // This check runs before any list is filled. Because any accepted set must contain
        // MEASUREMENT_TOOLS, the measurement branch below always runs.
        if (groupingRules.isEmpty()) {
            throw IllegalArgumentException("Grouping rules may not be empty.")
        }

        val isMeasurementActive = groupingRules.contains(AdaptiveGroupingRule.MEASUREMENT_TOOLS)

        if (isMeasurementActive) {
            fourItemsGrouping.addAll(
                listOf(
                    // Number of items: 4
                    MARKUP_GROUP_EXTRA, DRAWING_GROUP_PLUS_MEASUREMENTS,
                    MenuItem(R.id.pspdf__annotation_creation_toolbar_item_picker),
                    UNDO_REDO_GROUP
                )
            )

            // This preset has five entries. DRAWING_GROUP and MEASUREMENTS_GROUP are kept as two
            // separate groups here, where the four-slot preset uses the single
            // DRAWING_GROUP_PLUS_MEASUREMENTS.
            fiveItemsGrouping.addAll(
                listOf(
                    // Number of items: 5
                    MARKUP_GROUP_EXTRA, DRAWING_GROUP, MEASUREMENTS_GROUP,
                    MenuItem(R.id.pspdf__annotation_creation_toolbar_item_picker),
                    UNDO_REDO_GROUP
                )
            )

            // This preset has six entries. It uses MARKUP_GROUP plus a combined
            // writing-and-multimedia group in place of MARKUP_GROUP_EXTRA.
            sixItemsGrouping.addAll(
                listOf(
                    // Number of items: 6
                    MARKUP_GROUP,
                    WRITING_AND_MULTIMEDIA_GROUP,
                    DRAWING_GROUP,
                    MEASUREMENTS_GROUP,
                    MenuItem(R.id.pspdf__annotation_creation_toolbar_item_picker),
                    UNDO_REDO_GROUP
                )
            )

            // This preset has eight entries. Writing and multimedia become separate groups, and
            // the eraser is its own item next to DRAWING_GROUP_NO_ERASER.
            eightItemsGrouping.addAll(
                listOf(
                    // Number of items: 8
                    MARKUP_GROUP,
                    WRITING_GROUP,
                    DRAWING_GROUP_NO_ERASER,
                    MEASUREMENTS_GROUP,
                    MULTIMEDIA_GROUP,
                    MenuItem(R.id.pspdf__annotation_creation_toolbar_item_eraser),
                    MenuItem(R.id.pspdf__annotation_creation_toolbar_item_picker),
                    UNDO_REDO_GROUP
                )
            )

            // This preset matches the eight-entry one, except that UNDO_REDO_GROUP is replaced by
            // separate undo and redo items, giving nine entries.
            nineItemsGrouping.addAll(
                listOf(
                    // Number of items: 9
                    MARKUP_GROUP,
                    WRITING_GROUP,
                    DRAWING_GROUP_NO_ERASER,
                    MEASUREMENTS_GROUP,
                    MULTIMEDIA_GROUP,
                    MenuItem(R.id.pspdf__annotation_creation_toolbar_item_eraser),
                    MenuItem(R.id.pspdf__annotation_creation_toolbar_item_picker),
                    MenuItem(R.id.pspdf__annotation_creation_toolbar_item_undo),
                    MenuItem(R.id.pspdf__annotation_creation_toolbar_item_redo)
                )
            )
        }
    }

    /**
     * Returning true marks the groups generated from these presets as selectable.
     */
    override fun areGeneratedGroupItemsSelectable(): Boolean {
        return true
    }

    /**
     * The result is chosen by capacity alone. For example, capacity 7 returns the six-entry list,
     * leaving one slot unused. Capacities below 4 reach the else branch and return the nine-entry
     * list.
     */
    override fun getGroupPreset(capacity: Int, itemsCount: Int): List<MenuItem> {
        return when {
            capacity == 4 -> {
                fourItemsGrouping
            }
            capacity == 5 -> {
                fiveItemsGrouping
            }
            capacity in 6..7 -> {
                sixItemsGrouping
            }
            capacity == 8 -> {
                eightItemsGrouping
            }
            // Both this branch and else return nineItemsGrouping. As a result, itemsCount never
            // changes the result: capacity 12 gives the nine-entry list whether itemsCount is 10
            // or 20.
            capacity in 9 until itemsCount -> {
                nineItemsGrouping
            }
            else -> {
                // Default grouping for 9 items.
                nineItemsGrouping
            }
        }
    }
}
