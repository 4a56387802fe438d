/*
 * Saves and restores the fragment's @State flag mIsDisplayingListOfPoint through the state
 * library's InjectionHelper. save writes it and restore reads it under the same
 * "MIsDisplayingListOfPoint" key, so the two strings must stay identical.
 */
package com.solrefen.solrefen.features.document.pspdfview

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

class `PSPdfDocumentFragment$$StateSaver`<T : PSPdfDocumentFragment> : Injector.Object<T>() {

    override fun restore(target: T, state: Bundle) {
        target.mIsDisplayingListOfPoint = HELPER.getBoolean(
            state,
            "MIsDisplayingListOfPoint"
        )
    }

    override fun save(target: T, state: Bundle) {
        HELPER.putBoolean(
            state,
            "MIsDisplayingListOfPoint",
            target.mIsDisplayingListOfPoint
        )
    }

    companion object {

        /**
         * Left empty because a plain boolean needs no custom Bundler.
         */
        private val BUNDLERS: HashMap<String, Bundler<*>> = HashMap()

        private val HELPER = InjectionHelper(
            "com.solrefen.solrefen.features.document.pspdfview.PSPdfDocumentFragment\$\$StateSaver",
            BUNDLERS
        )
    }
}
