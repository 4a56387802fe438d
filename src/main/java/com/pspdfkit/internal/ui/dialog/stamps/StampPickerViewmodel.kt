/*
 * Holds the stamp picker's state in two state flows: one StampData value and one nullable custom
 * stamp item. StampData is either replaced whole or copied with one field changed, and each change
 * goes through MutableStateFlow.update so that concurrent callers do not overwrite each other.
 */
package com.pspdfkit.internal.ui.dialog.stamps

import android.graphics.PointF
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.pspdfkit.annotations.stamps.StampPickerItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Stamp picker view model.
 */
internal class StampPickerViewmodel : ViewModel() {

    private val _stampData = MutableStateFlow(StampData())
    val stampData = _stampData.asStateFlow()

    private val _customStamp = MutableStateFlow<StampPickerItem?>(null)
    val customStampAnnotation = _customStamp.asStateFlow()

    /**
     * Replaces the whole value, discarding any page index, touched point or creator flag set
     * earlier.
     */
    fun updateStampData(data: StampData) {
        _stampData.update { data }
    }

    fun updatePageIndex(index: Int) {
        _stampData.update { it.copy(pageIndex = index) }
    }

    /**
     * Passing null clears the stored point.
     */
    fun updateTouchedPoint(point: PointF?) {
        _stampData.update { it.copy(touchedPoint = point) }
    }

    fun updateCustomStampAnnotation(item: StampPickerItem?) {
        _customStamp.update { item }
    }

    fun updateStampCreatorOpen(customStampCreatorOpen: Boolean) {
        _stampData.update { it.copy(isCustomCreatorOpen = customStampCreatorOpen) }
    }

    companion object {
        /**
         * Builds a new instance on each call, with no constructor arguments.
         */
        val Factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                StampPickerViewmodel() as T
        }
    }
}
