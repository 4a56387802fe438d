package com.pspdfkit.internal.utilities

import android.content.Context

import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.configuration.sharing.ShareFeatures
import com.pspdfkit.document.printing.DocumentPrintManager
import com.pspdfkit.ui.PdfReaderView
import com.pspdfkit.ui.special_mode.controller.AnnotationTool

/**
 * Returns `true` if document info feature is available, `false` otherwise.
 */
internal val PdfActivityConfiguration.isDocumentInfoFeatureAvailable: Boolean
    get() = isDocumentInfoViewEnabled && isDocumentInfoViewSeparated

/**
 * Returns `true` if outline feature is available, `false` otherwise.
 */
internal val PdfActivityConfiguration.isOutlineFeatureAvailable: Boolean
    get() = isOutlineEnabled || isAnnotationListEnabled || isBookmarkListEnabled

/**
 * Returns `true` if reader view feature is available, `false` otherwise.
 */
internal fun PdfActivityConfiguration.isReaderViewFeatureAvailable(context: Context): Boolean {
    // Both the configuration flag and device support must hold.
    return isReaderViewEnabled && PdfReaderView.doesDeviceSupportReaderView(context)
}

/**
 * Returns `true` if share feature is available, `false` otherwise.
 */
internal val PdfActivityConfiguration.isShareFeatureAvailable: Boolean
    get() = configuration
        .getEnabledShareFeatures()
        .contains(ShareFeatures.DOCUMENT_SHARING) || DocumentPrintManager.get().isPrintingAvailable(this)

/**
 * [isSignatureButtonPositionForcedInMainToolbar] is taken into account because of cases where the main toolbar
 * is disabled.
 */
internal fun PdfActivityConfiguration.isSignatureFeatureAvailable(features: Features): Boolean {
    // The tool must be usable, and then the button needs a place to appear: either the license has
    // signatures without annotations, or the position is forced into the main toolbar.
    return features.canUseAnnotationTool(configuration, AnnotationTool.SIGNATURE) && (
            features.hasElectronicSignaturesButNotAnnotations() ||
                    isSignatureButtonPositionForcedInMainToolbar
            )
}
