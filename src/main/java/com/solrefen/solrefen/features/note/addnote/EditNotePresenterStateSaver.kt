/*
 * Copies the three @State fields of EditNotePresenter into and out of a Bundle under fixed keys;
 * StateSaver calls save and restore from the presenter's saveState and restoreState. The
 * users-in-charge list goes through a parcelable-list bundler registered under its key when the
 * companion loads, while the flag and the index use plain boolean and int entries.
 */
package com.solrefen.solrefen.features.note.addnote

import android.os.Bundle
import com.solrefen.solrefen.views.popup.picker.ChoiceModel
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import com.evernote.android.state.bundlers.BundlerListParcelable

open class `EditNotePresenter$$StateSaver`<T : EditNotePresenter> : Injector.Object<T>() {
    override fun restore(target: T, state: Bundle) {
        // The bundler returns an untyped value, which is cast back to the list type.
        target.chosenUserInChargeList = HELPER.getWithBundler(state, "ChosenUserInChargeList") as MutableList<ChoiceModel>
        target.isEditInfo = HELPER.getBoolean(state, "EditInfo")
        target.selectedAdapterPosition = HELPER.getInt(state, "SelectedAdapterPosition")
    }

    override fun save(target: T, state: Bundle) {
        HELPER.putWithBundler(state, "ChosenUserInChargeList", target.chosenUserInChargeList)
        HELPER.putBoolean(state, "EditInfo", target.isEditInfo)
        HELPER.putInt(state, "SelectedAdapterPosition", target.selectedAdapterPosition)
    }

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper(
            "com.solrefen.solrefen.features.note.addnote.EditNotePresenter\$\$StateSaver",
            BUNDLERS
        )

        init {
            BUNDLERS["ChosenUserInChargeList"] = BundlerListParcelable()
        }
    }
}
