package app.documents.filter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupWindow
import com.solrefen.solrefen.R
import com.solrefen.solrefen.storages.AppSharedPreferences
import app.databinding.RadioOptionsBinding
import app.documents.DocumentFilter
import app.documents.DocumentGroup
import app.documents.FolderSortMode

/**
 * Popup window for selecting document filtering, grouping and sorting options.
 *
 * FilterPopup displays a floating window with three groups of radio buttons allowing users to select:
 * - Document filter: ALL, ARCHIVED, or NOT_ARCHIVED (default: NOT_ARCHIVED)
 * - Document grouping: NO_GROUP, FOLDER, or MODIFICATION_DATE (default: NO_GROUP)
 * - Folder sort mode: NAME_ASC, NAME_DESC, DATE_ASC, or DATE_DESC (default: NAME_ASC)
 *
 * The popup loads saved selections from [AppSharedPreferences] and saves
 * changes immediately when the user makes a selection. Visibility of each group can be
 * controlled via constructor parameters.
 *
 * ### State Management:
 *
 * - Each radio group listener saves the selection to [AppSharedPreferences]
 * - Selection changes are detected by comparing the new value with the previously saved value
 * - If a change is detected, the listener is notified; the popup dismisses in any case
 *
 * ### Popup Behavior:
 *
 * The popup is configured with:
 * - Outside touchable
 * - Focusable for interaction
 * - Elevation of 40
 *
 * ### Saved Preference Keys:
 *
 * - "DOCUMENT_FILTER_ID" - Stores selected filter
 * - "DOCUMENT_GROUP_BY_ID" - Stores selected grouping
 * - "FOLDER_SORT_BY_ID" - Stores selected sorting
 *
 * ### Binding Structure:
 *
 * The popup works with three RadioGroups from the RadioOptionsBinding:
 * - Filter group: radioButton1 (NOT_ARCHIVED), radioButton2 (ALL), radioButton3 (ARCHIVED)
 * - Group group: radioButton4 (MODIFICATION_DATE), radioButton5 (FOLDER), radioButton6 (NO_GROUP)
 * - Sort group: radioButton7 (DATE_ASC), radioButton8 (DATE_DESC), radioButton9 (NAME_ASC), radioButton10 (NAME_DESC)
 * - Layout groups (firstGroup, secondGroup, thirdGroup) for visibility control
 *
 * @param binding RadioOptionsBinding containing the radio groups with filter/sort/grouping options
 * @param width Width of the popup window in pixels
 * @param height Height of the popup window in pixels
 * @param isFilter Whether the filter option group should be visible
 * @param isGroup Whether the group option group should be visible
 * @param isSort Whether the sort option group should be visible
 * @param listener Callback to notify when a setting is applied, or null if not needed
 *
 * @see PopupWindow for Android popup window documentation
 * @see RadioOptionsBinding for the binding class structure
 * @see DocumentFilter for filter enum values
 * @see DocumentGroup for grouping enum values
 * @see FolderSortMode for sort enum values
 */
class FilterPopup(
    private val binding: RadioOptionsBinding,
    width: Int,
    height: Int,
    private val isFilter: Boolean,
    private val isGroup: Boolean,
    private val isSort: Boolean,
    private val listener: OnSelectionListener?
) : PopupWindow(binding.root, width, height) {

    /** Shows the filter and group options and hides the sort options. */
    constructor(
        binding: RadioOptionsBinding,
        width: Int,
        height: Int,
        listener: OnSelectionListener?
    ) : this(binding, width, height, true, true, false, listener)

    /**
     * Selections are applied before any listener is attached inside each apply call, so the
     * initial checks do not save or dismiss.
     */
    init {
        loadSavedSelections()
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        elevation = 40f
        // The animation style is set before the popup is shown.
        animationStyle = R.style.FilterPopupAnimation
    }

    /**
     * Listener interface for handling selection changes in the popup.
     *
     * Callback interface implemented by consumers to respond when the user applies a new selection.
     */
    interface OnSelectionListener {
        /**
         * Called when the user has applied a new selection and the preference has been saved.
         *
         * This method is invoked only when the selection differs from the previously saved value.
         * After this callback, the popup dismisses itself.
         */
        fun onSelectionApplied()
    }

    /**
     * Loads previously saved filter, group-by and sort selections from SharedPreferences.
     *
     * This method:
     * 1. Retrieves saved filter ID (default: NOT_ARCHIVED)
     * 2. Retrieves saved group-by ID (default: NO_GROUP)
     * 3. Retrieves saved sort ID (default: NAME_ASC)
     * 4. Applies the selections to the radio buttons
     * 5. Hides groups that should not be visible based on constructor parameters
     *
     * Called once during popup initialization.
     *
     * @see AppSharedPreferences.getInstance for preference storage
     */
    private fun loadSavedSelections() {

        val sharedPreferences = AppSharedPreferences.getInstance()
        // Unknown stored ids fall to the default radio button in each apply method, and are
        // overwritten on the next user selection.
        val currentFilter = sharedPreferences.getIntValue(
            "DOCUMENT_FILTER_ID", DocumentFilter.NOT_ARCHIVED.code
        )
        val currentGroup = sharedPreferences.getIntValue(
            "DOCUMENT_GROUP_BY_ID", DocumentGroup.NO_GROUP.code
        )
        val currentSort = sharedPreferences.getIntValue(
            "FOLDER_SORT_BY_ID", FolderSortMode.NAME_ASC.code
        )
        applyFilterSelection(currentFilter)
        applyGroupSelection(currentGroup)
        applySortSelection(currentSort)

        // Hidden groups still load and keep their listeners; only their visibility changes.
        if (!isFilter) {
            binding.firstGroup.visibility = View.GONE
        }
        if (!isGroup) {
            binding.secondGroup.visibility = View.GONE
        }
        if (!isSort) {
            binding.thirdGroup.visibility = View.GONE
        }
    }

    /**
     * Applies a filter selection to the appropriate radio button.
     *
     * @param currentFilter The filter ID to select (from [DocumentFilter.code])
     *
     * The filter values map to radio buttons:
     * - ALL -> radioButton2
     * - ARCHIVED -> radioButton3
     * - anything else -> radioButton1
     *
     * After selection, sets up the listener to handle user changes.
     */
    private fun applyFilterSelection(
        currentFilter: Int
    ) {

        when (currentFilter) {
            DocumentFilter.ALL.code -> {
                binding.radioButton2.isChecked = true
            }
            DocumentFilter.ARCHIVED.code -> {
                binding.radioButton3.isChecked = true
            }
            else -> {
                binding.radioButton1.isChecked = true
            }
        }
        // The captured currentFilter is the value at construction, so each change in one popup
        // session is compared against that value, not the latest saved one.
        binding.radioGroup1.setOnCheckedChangeListener { _, checkedId ->
            val saved = saveFilter(currentFilter, checkedId)
            // The listener only fires on a real change, but the popup dismisses either way.
            if (saved) {
                listener?.onSelectionApplied()
            }
            dismiss()
        }
    }

    /**
     * Applies a group-by selection to the appropriate radio button.
     *
     * @param selectedGroup The group ID to select (from [DocumentGroup.code])
     *
     * The group values map to radio buttons:
     * - FOLDER -> radioButton5
     * - MODIFICATION_DATE -> radioButton4
     * - anything else -> radioButton6
     *
     * After selection, sets up the listener to handle user changes.
     */
    private fun applyGroupSelection(
        selectedGroup: Int
    ) {
        when (selectedGroup) {
            DocumentGroup.FOLDER.code -> {
                binding.radioButton5.isChecked = true
            }
            DocumentGroup.MODIFICATION_DATE.code -> {
                binding.radioButton4.isChecked = true
            }
            else -> {
                binding.radioButton6.isChecked = true
            }
        }
        // Same pattern as the filter group: save, notify only on change, then dismiss.
        binding.radioGroup2.setOnCheckedChangeListener { _, checkedId ->
            val saved = saveGroup(selectedGroup, checkedId)
            if (saved) {
                listener?.onSelectionApplied()
            }
            dismiss()
        }
    }

    /**
     * Applies a sort selection to the appropriate radio button.
     *
     * @param currentSortPosition The sort mode ID to select (from [FolderSortMode.code])
     *
     * The sort values map to radio buttons:
     * - NAME_DESC -> radioButton10
     * - DATE_ASC -> radioButton7
     * - DATE_DESC -> radioButton8
     * - anything else -> radioButton9
     *
     * After selection, sets up the listener to handle user changes.
     */
    private fun applySortSelection(
        currentSortPosition: Int
    ) {
        when (currentSortPosition) {
            FolderSortMode.NAME_DESC.code -> {
                binding.radioButton10.isChecked = true
            }
            FolderSortMode.DATE_ASC.code -> {
                binding.radioButton7.isChecked = true
            }
            FolderSortMode.DATE_DESC.code -> {
                binding.radioButton8.isChecked = true
            }
            else -> {
                binding.radioButton9.isChecked = true
            }
        }
        // The sort group behaves like the other two: save first, notify only on change, then
        // always dismiss.
        binding.radioGroup3.setOnCheckedChangeListener { _, checkedId ->
            val saved = saveSort(currentSortPosition, checkedId)
            if (saved) {
                listener?.onSelectionApplied()
            }
            dismiss()
        }
    }

    /**
     * Saves a selected filter to SharedPreferences and determines if it changed.
     *
     * @param currentFilter The filter ID before this selection
     * @param selectedRadioButtonId The checked radio button ID from the RadioGroup
     * @return true if the filter changed (new value != current), false otherwise
     *
     * Maps the checked radio button ID to a filter value:
     * - radioButton3 -> ARCHIVED
     * - radioButton2 -> ALL
     * - Default -> NOT_ARCHIVED (radioButton1)
     *
     * The new filter is saved to SharedPreferences under key "DOCUMENT_FILTER_ID".
     */
    private fun saveFilter(currentFilter: Int, selectedRadioButtonId: Int): Boolean {

        val newFilter: Int
        // Any id other than radioButton3 or radioButton2, including -1 when the check is cleared,
        // maps to NOT_ARCHIVED.
        if (selectedRadioButtonId == binding.radioButton3.id) {
            newFilter = DocumentFilter.ARCHIVED.code
        } else if (selectedRadioButtonId == binding.radioButton2.id) {
            newFilter = DocumentFilter.ALL.code
        } else {
            newFilter = DocumentFilter.NOT_ARCHIVED.code
        }
        val sharedPreferences = AppSharedPreferences.getInstance()
        // The value is written even when unchanged; the return value alone decides notification.
        sharedPreferences.putInt("DOCUMENT_FILTER_ID", newFilter)
        return newFilter != currentFilter
    }

    /**
     * Saves a selected group-by option to SharedPreferences and determines if it changed.
     *
     * @param currentGroup The group ID before this selection
     * @param selectedRadioButtonId The checked radio button ID from the RadioGroup
     * @return true if the group-by option changed (new value != current), false otherwise
     *
     * Maps the checked radio button ID to a group value:
     * - radioButton4 -> MODIFICATION_DATE
     * - radioButton5 -> FOLDER
     * - Default -> NO_GROUP (radioButton6)
     *
     * The new group-by is saved to SharedPreferences under key "DOCUMENT_GROUP_BY_ID".
     */
    private fun saveGroup(currentGroup: Int, selectedRadioButtonId: Int): Boolean {

        val newGroup: Int
        // Any other checked id, including a cleared group, maps to NO_GROUP.
        if (selectedRadioButtonId == binding.radioButton4.id) {
            newGroup = DocumentGroup.MODIFICATION_DATE.code
        } else if (selectedRadioButtonId == binding.radioButton5.id) {
            newGroup = DocumentGroup.FOLDER.code
        } else {
            newGroup = DocumentGroup.NO_GROUP.code
        }
        val sharedPreferences = AppSharedPreferences.getInstance()
        sharedPreferences.putInt("DOCUMENT_GROUP_BY_ID", newGroup)
        return newGroup != currentGroup
    }

    /**
     * Saves a selected sort option to SharedPreferences and determines if it changed.
     *
     * @param currentSortPosition The sort mode ID before this selection
     * @param checkedId The checked radio button ID from the RadioGroup
     * @return true if the sort option changed (new value != current), false otherwise
     *
     * Maps the checked radio button ID to a sort value:
     * - radioButton10 -> NAME_DESC
     * - radioButton7 -> DATE_ASC
     * - radioButton8 -> DATE_DESC
     * - Default -> NAME_ASC (radioButton9)
     *
     * The new sort mode is saved to SharedPreferences under key "FOLDER_SORT_BY_ID".
     */
    private fun saveSort(currentSortPosition: Int, checkedId: Int): Boolean {

        // Any other checked id, including a cleared group, maps to NAME_ASC.
        val newSort = if (checkedId == binding.radioButton10.id) {
            FolderSortMode.NAME_DESC.code
        } else if (checkedId == binding.radioButton7.id) {
            FolderSortMode.DATE_ASC.code
        } else if (checkedId == binding.radioButton8.id) {
            FolderSortMode.DATE_DESC.code
        } else {
            FolderSortMode.NAME_ASC.code
        }
        val sharedPreferences = AppSharedPreferences.getInstance()
        sharedPreferences.putInt("FOLDER_SORT_BY_ID", newSort)
        return newSort != currentSortPosition
    }
}
