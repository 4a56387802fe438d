/*
 * Keeps a single image-picker fragment for the given fragment manager and opens its intent chooser
 * on request. The constructor reuses a fragment already registered under the fixed tag, and the
 * listener is stored so it can reach a fragment found or created later. startIntentChooser finds
 * or creates the fragment, sets its title and listener, adds it, and returns the result of
 * showImagePicker.
 */
package com.pspdfkit.internal.document.image

import androidx.fragment.app.FragmentManager
import com.pspdfkit.internal.utilities.FragmentUtils
import com.pspdfkit.internal.utilities.requireArgumentNotNull

class IntentChooserPickerHolder(private val fragmentManager: FragmentManager) {

    private var activeImagePickerFragment: IntentChooserImagePickerFragment? = null
    private var onImagePickedListener: IntentChooserImagePickerFragment.OnImagePickedListener? = null

    init {
        requireArgumentNotNull(fragmentManager, "fragmentManager")
        activeImagePickerFragment = fragmentManager.findFragmentByTag("com.pspdfkit.internal.document.image.IntentChooserImagePickerFragment.FRAGMENT_TAG") as IntentChooserImagePickerFragment?
    }

    fun setOnImagePickedListener(onImagePickedListener: IntentChooserImagePickerFragment.OnImagePickedListener?) {
        this.onImagePickedListener = onImagePickedListener
        // Reaches a fragment known already; otherwise startIntentChooser passes the stored
        // listener on later.
        activeImagePickerFragment?.setOnImagePickedListener(onImagePickedListener)
    }

    fun startIntentChooser(chooserTitle: String? = null): Boolean {
        var imagePicker = activeImagePickerFragment
        if (imagePicker == null) {
            // Looked up again because a fragment may have been added under the tag after
            // construction.
            imagePicker = fragmentManager.findFragmentByTag("com.pspdfkit.internal.document.image.IntentChooserImagePickerFragment.FRAGMENT_TAG") as IntentChooserImagePickerFragment?
            if (imagePicker == null) {
                imagePicker = IntentChooserImagePickerFragment()
            }
            activeImagePickerFragment = imagePicker
        }

        imagePicker.setIntentChooserTitle(chooserTitle)
        // A null stored listener leaves the fragment's current listener unchanged.
        onImagePickedListener?.let(imagePicker::setOnImagePickedListener)

        // When addFragment returns true, pending transactions run at once so the add is carried
        // out before showImagePicker is called.
        if (FragmentUtils.addFragment(fragmentManager, imagePicker, "com.pspdfkit.internal.document.image.IntentChooserImagePickerFragment.FRAGMENT_TAG", false)) {
            fragmentManager.executePendingTransactions()
        }

        return imagePicker.showImagePicker()
    }
}
