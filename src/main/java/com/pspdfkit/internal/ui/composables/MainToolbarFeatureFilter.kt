/*
 * Decides whether a main toolbar menu option is enabled for this activity configuration. Each
 * PdfActivity menu constant maps to one check: a license-and-enabled check on the shared Features
 * object, an availability helper, or a plain flag on the configuration itself. Any option not
 * listed returns false.
 */
package com.pspdfkit.internal.ui.composables

import android.content.Context

import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.internal.Modules
import com.pspdfkit.internal.utilities.Features
import com.pspdfkit.internal.utilities.isDocumentInfoFeatureAvailable
import com.pspdfkit.internal.utilities.isOutlineFeatureAvailable
import com.pspdfkit.internal.utilities.isReaderViewFeatureAvailable
import com.pspdfkit.internal.utilities.isShareFeatureAvailable
import com.pspdfkit.internal.utilities.isSignatureFeatureAvailable
import com.pspdfkit.ui.PdfActivity

internal fun PdfActivityConfiguration.isFeatureEnabled(
    option: Int,
    context: Context,
): Boolean {
    // Features is fetched once per call and read only by the annotation, content editing and
    // signature branches.
    val features: Features = Modules.getFeatures()
    return when (option) {
        PdfActivity.MENU_OPTION_EDIT_ANNOTATIONS -> {
            features.hasAnnotationsLicenseAndIsEnabled(configuration)
        }

        PdfActivity.MENU_OPTION_EDIT_CONTENT -> {
            features.hasContentEditingLicenseAndIsEnabled(configuration)
        }

        PdfActivity.MENU_OPTION_SIGNATURE -> {
            isSignatureFeatureAvailable(features)
        }

        PdfActivity.MENU_OPTION_OUTLINE -> {
            // Outline, share and document info use property-style helpers that take no arguments,
            // unlike the signature and reader view checks.
            isOutlineFeatureAvailable
        }

        PdfActivity.MENU_OPTION_READER_VIEW -> {
            // Reader view availability is the only check here that needs the passed Context.
            isReaderViewFeatureAvailable(context)
        }

        PdfActivity.MENU_OPTION_SEARCH -> {
            this.isSearchEnabled
        }

        PdfActivity.MENU_OPTION_SETTINGS -> {
            this.isSettingsItemEnabled
        }

        PdfActivity.MENU_OPTION_SHARE -> {
            isShareFeatureAvailable
        }

        PdfActivity.MENU_OPTION_THUMBNAIL_GRID -> {
            this.isThumbnailGridEnabled
        }

        PdfActivity.MENU_OPTION_DOCUMENT_INFO -> {
            isDocumentInfoFeatureAvailable
        }

        else -> false
    }
}
