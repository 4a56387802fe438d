/*
 * Gives each grouping mode a fixed integer code and builds a private SparseArray from code to
 * entry once, when the companion is first initialized.
 */
package app.notes.query

import android.util.SparseArray

enum class GroupByType(val value: Int) {
    LOADER_GROUP_BY_MODIFICATION_DATE(0),
    LOADER_GROUP_BY_MEETING(1),
    LOADER_GROUP_BY_CATEGORY(2),
    LOADER_GROUP_BY_ROOM(3),
    LOADER_GROUP_BY_USER(4),
    LOADER_GROUP_BY_STATUS(5),
    LOADER_GROUP_BY_DUE_DATE(6),
    LOADER_GROUP_BY_AUTHOR(7),
    LOADER_GROUP_BY_TEMPLATE_TYPE(8);

    companion object {
        private val valuesByCode = SparseArray<GroupByType>()

        init {
            for (type in entries) {
                valuesByCode.put(type.value, type)
            }
        }
    }
}
