/*
 * Holds three fixed layouts for the annotation-creation toolbar, built once in the constructor,
 * and returns one of them based on how many slots the toolbar offers. Each layout is a list of
 * MenuItem entries. An entry with an id array groups those ids under its first id. Narrower
 * layouts fold more ids into groups, so every layout covers the same ids with fewer top-level
 * entries.
 */
package app.pdfviewmodel

import android.content.Context
import com.pspdfkit.ui.toolbar.grouping.presets.AnnotationCreationToolbarGroupingRule
import com.pspdfkit.ui.toolbar.grouping.presets.MenuItem

internal class CreationToolbarGroupingRule(context: Context) :
    AnnotationCreationToolbarGroupingRule(context) {
    /**
     * Seven top-level entries, three of which hold two grouped ids each.
     */
    private val fullMenu: MutableList<MenuItem> = ArrayList()
    /**
     * Five top-level entries. The two two-id groups and the standalone entry after them in
     * fullMenu are merged into a single five-id group.
     */
    private val mediumMenu: MutableList<MenuItem> = ArrayList()
    /**
     * Four top-level entries. The second standalone id is also folded into the first group, which
     * then holds six ids.
     */
    private val compactMenu: MutableList<MenuItem> = ArrayList()

    init {
        fullMenu.add(
            MenuItem(
                2131363488,
            )
        )
        fullMenu.add(
            MenuItem(
                2131363464,
            )
        )
        fullMenu.add(
            MenuItem(
                2131363443,
                intArrayOf(2131363468, 2131363467),
            )
        )
        fullMenu.add(
            MenuItem(
                2131363444,
                intArrayOf(2131363486, 2131363450),
            )
        )
        fullMenu.add(
            MenuItem(
                2131363459,
            )
        )
        fullMenu.add(
            MenuItem(
                2131363479,
            )
        )
        fullMenu.add(
            MenuItem(
                2131363447,
                intArrayOf(2131363491, 2131363483),
            )
        )
        mediumMenu.add(
            MenuItem(
                2131363488,
            )
        )
        mediumMenu.add(
            MenuItem(
                2131363464,
            )
        )
        mediumMenu.add(
            MenuItem(
                2131363443,
                intArrayOf(2131363468, 2131363467, 2131363486, 2131363450, 2131363459),
            )
        )
        mediumMenu.add(
            MenuItem(
                2131363479,
            )
        )
        mediumMenu.add(
            MenuItem(
                2131363447,
                intArrayOf(2131363491, 2131363483),
            )
        )
        compactMenu.add(
            MenuItem(
                2131363488,
            )
        )
        compactMenu.add(
            MenuItem(
                2131363443,
                intArrayOf(2131363464, 2131363468, 2131363467, 2131363486, 2131363450, 2131363459),
            )
        )
        compactMenu.add(
            MenuItem(
                2131363479,
            )
        )
        compactMenu.add(
            MenuItem(
                2131363447,
                intArrayOf(2131363491, 2131363483),
            )
        )
    }

    /**
     * Only capacity is used and itemsCount is ignored. For example, capacity 6 returns
     * mediumMenu's five entries and capacity 3 returns compactMenu's four. The lists returned are
     * the class's own mutable fields, so changing one alters every later result.
     */
    override fun getGroupPreset(capacity: Int, itemsCount: Int): List<MenuItem> {
        // If there are 7 or more slots, we can show all items.
        if (capacity >= 7) {
            return this.fullMenu
        } else if (capacity in 5..6) {
            return this.mediumMenu
        } else {
            return this.compactMenu
        }
    }
}
