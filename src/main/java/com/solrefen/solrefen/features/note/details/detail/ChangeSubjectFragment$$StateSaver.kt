/*
 * Saves and restores ChangeSubjectFragment's subject in a Bundle under the key "Subject", using
 * the state library's InjectionHelper, so the text survives when the fragment is recreated. save
 * and restore must use the same key.
 */
package com.solrefen.solrefen.features.note.details.detail

import android.annotation.SuppressLint
import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

// This class is used by the @State annotation, it needs to be public
@SuppressLint("RestrictedApi")
@Suppress("unused")
class `ChangeSubjectFragment$$StateSaver`<T : ChangeSubjectFragment> : Injector.Object<T>() {

    companion object {
        private val BUNDLERS: MutableMap<String, Bundler<*>> = HashMap()
        /**
         * The helper is identified by this class's name. Its bundler map stays empty because only
         * a plain String is stored.
         */
        private val HELPER = InjectionHelper(
            "com.solrefen.solrefen.features.note.details.detail.ChangeSubjectFragment\$\$StateSaver",
            BUNDLERS
        )
    }

    override fun restore(target: T, state: Bundle) {
        // Reads back what save wrote.
        target.subject = HELPER.getString(state, "Subject")
    }

    override fun save(target: T, state: Bundle) {
        HELPER.putString(state, "Subject", target.subject)
    }

}
