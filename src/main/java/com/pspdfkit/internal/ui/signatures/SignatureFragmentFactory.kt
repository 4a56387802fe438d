/*
 * Shows or restores a signature dialog, choosing between the electronic signature fragment and the
 * signature picker fragment by whether the electronic signature component is available. Both paths
 * use the PdfFragment's parent fragment manager and signature storage and hand over the caller's
 * listener; show also builds options from the fragment's configuration.
 */
package com.pspdfkit.internal.ui.signatures

import com.pspdfkit.internal.Modules
import com.pspdfkit.signatures.listeners.OnSignaturePickedListener
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.signatures.ElectronicSignatureFragment
import com.pspdfkit.ui.signatures.ElectronicSignatureOptions
import com.pspdfkit.ui.signatures.SignatureOptions
import com.pspdfkit.ui.signatures.SignaturePickerFragment

/**
 * Creates a [SignaturePickerFragment] or [ElectronicSignatureFragment], depending on the availability of the electronic signature module.
 */
internal object SignatureFragmentFactory {
    /**
     * Uses the same availability check as show, so the variant restored matches the variant show
     * would open for the same feature set.
     */
    @JvmStatic
    fun restore(pdfFragment: PdfFragment, onSignaturePickedListener: OnSignaturePickedListener) {
        if (Modules.getFeatures().isElectronicSignatureComponentAvailable) {
            ElectronicSignatureFragment.restore(pdfFragment.parentFragmentManager, onSignaturePickedListener, pdfFragment.signatureStorage)
        } else {
            SignaturePickerFragment.restore(pdfFragment.parentFragmentManager, onSignaturePickedListener, pdfFragment.signatureStorage)
        }
    }

    @JvmStatic
    fun show(pdfFragment: PdfFragment, onSignaturePickedListener: OnSignaturePickedListener) {
        // Options are rebuilt from the current configuration on every call; nothing is cached
        // between calls.
        val configuration = pdfFragment.configuration
        if (Modules.getFeatures().isElectronicSignatureComponentAvailable) {
            val signatureOptions = ElectronicSignatureOptions.Builder()
                .signatureSavingStrategy(configuration.signatureSavingStrategy)
                .signatureColorOptions(configuration.signatureColorOptions)
                .signatureCreationModes(configuration.signatureCreationModes)
                .enableStylusOnDetection(configuration.enableStylusOnDetection())
                .build()
            ElectronicSignatureFragment.show(pdfFragment.parentFragmentManager, onSignaturePickedListener, signatureOptions, pdfFragment.signatureStorage)
        } else {
            // The picker options take the picker orientation but not color options or creation
            // modes, which only the electronic variant receives.
            val signatureOptions = SignatureOptions.Builder()
                .signaturePickerOrientation(configuration.signaturePickerOrientation)
                .signatureSavingStrategy(configuration.signatureSavingStrategy)
                .enableStylusOnDetection(configuration.enableStylusOnDetection())
                .build()

            SignaturePickerFragment.show(pdfFragment.parentFragmentManager, onSignaturePickedListener, signatureOptions, pdfFragment.signatureStorage)
        }
    }
}
