/*
 * Sets up the PSPDFKit viewer and sizes marker rectangles on a page. configureForActivity picks a
 * profile by the activity's class name. Each profile first runs applyCommonConfig, which turns off
 * most editing, sharing, search and navigation features on the passed builder. It then sets a
 * layout, a thumbnail bar mode and, for editing, the allowed annotation tools, and returns that
 * same builder. createIntentBuilder picks an image or document intent for a local file, and
 * getPageScale, createPinRect and createPointRect size markers against the screen width and the
 * current zoom.
 */
package com.solrefen.solrefen.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.RectF
import android.net.Uri
import com.solrefen.solrefen.R
import com.solrefen.solrefen.features.document.pspdfview.PSPdfCompareActivity
import com.solrefen.solrefen.features.document.pspdfview.PSPdfEditActivity
import com.solrefen.solrefen.features.document.pspdfview.PSPdfPreviewActivity
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.configuration.activity.TabBarHidingMode
import com.pspdfkit.configuration.activity.ThumbnailBarMode
import com.pspdfkit.configuration.activity.UserInterfaceViewMode
import com.pspdfkit.configuration.sharing.ShareFeatures
import com.pspdfkit.ui.PdfActivityIntentBuilder
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import org.json.JSONObject
import java.io.File

class PdfViewerConfigs {

    /**
     * The companion holds no fields, so every call works only on its arguments.
     */
    companion object PdfViewerHelper {

        fun configureForActivity(
            configuration: PdfActivityConfiguration.Builder,
            pdfActivityClassName: String
        ): PdfActivityConfiguration.Builder {
            // Matching uses the fully qualified class name string, so a subclass or any other
            // activity gets the default profile. Every branch changes the builder passed in and
            // returns it.
            return when {
                pdfActivityClassName == PSPdfEditActivity::class.java.name -> applyEditConfig(configuration)
                pdfActivityClassName == PSPdfPreviewActivity::class.java.name -> applyPreviewConfig(configuration)
                pdfActivityClassName == PSPdfCompareActivity::class.java.name -> applyCompareConfig(configuration)
                else -> applyDefaultConfig(configuration)
            }
        }

        /**
         * Returns null when customData is null or lacks the key; otherwise it returns the value as
         * read by JSONObject.getString.
         */
        fun getCustomDataString(name: String, customData: JSONObject?): String? {
            var result: String? = null

            if (customData != null) {

                if (customData.has(name)) {
                    result = customData.getString(name)
                }
            }

            return result
        }

        fun createIntentBuilder(documentFile: File, context: Context): PdfActivityIntentBuilder {
            // Files whose MIME type is an image go through fromImageUri and all others through
            // fromUri; both get a file URI built from the path.
            val pdfActivityIntentBuilder: PdfActivityIntentBuilder =
                if (FileUtils.hasImageMimeType(context, Uri.fromFile(documentFile))) {
                    PdfActivityIntentBuilder.fromImageUri(
                        context,
                        Uri.fromFile(documentFile)
                    )
                } else {
                    PdfActivityIntentBuilder.fromUri(
                        context,
                        Uri.fromFile(documentFile)
                    )
                }
            return pdfActivityIntentBuilder
        }

        fun getPageScale(
            fragment: PdfFragment,
            resources: Resources,
            scaled: Boolean = false,
            isPointAnnotation: Boolean = false
        ): Float {

            // markerSize is the screen width in pixels divided by 60 for point annotations or by
            // 90 otherwise, using integer division: a 1080 px wide screen gives 18 or 12.
            val scaledMarkerSize = if (isPointAnnotation) 60 else 90
            val markerSize = resources.displayMetrics.widthPixels / scaledMarkerSize
            // A negative pageIndex is clamped to the first page before the page size is read.
            val pageIndex = fragment.pageIndex.let { if (it < 0) 0 else it }
            // Needs a loaded document, since document!! throws otherwise. Example: a page width of
            // 612 with markerSize 12 gives 51.
            var pageScale = fragment.document!!.getPageSize(pageIndex).width / markerSize

            // When scaled, the result is multiplied by the visible width divided by the page
            // width, so zooming in shrinks it: 306 of 612 visible halves 51 to 25.5. A ratio of
            // zero or less, such as from an empty visible rect, leaves the scale unchanged.
            if (scaled) {
                val visibleRect = RectF()
                fragment.getVisiblePdfRect(visibleRect, pageIndex)
                val ratio: Float? =
                    (visibleRect.width() / fragment.document!!.getPageSize(pageIndex).width).takeIf { it > 0 }
                pageScale *= ratio ?: 1f
            }
            return pageScale
        }

        /**
         * Builds a square with side scaledPinOffsetByDensity, centred horizontally on x and
         * running from y down to y plus the offset: x=100, y=200 and offset 40 give left 80, top
         * 200, right 120, bottom 240.
         */
        fun createPinRect(x: Float, y: Float, scaledPinOffsetByDensity: Float): RectF {
            return RectF(
                x - scaledPinOffsetByDensity / 2,
                y,
                x + scaledPinOffsetByDensity / 2,
                y + scaledPinOffsetByDensity
            )
        }

        fun createPointRect(
            x: Float,
            y: Float,
            pointOffsetByDensity: Float,
            contentsLength: Int
        ): RectF {

            // Shorter contents get a larger factor per character, and four or more characters use
            // 1.5.
            val lengthFactor: Float = when (contentsLength) {
                1 -> 2.75F
                2 -> 2.25F
                3 -> 1.75F
                else -> 1.5F
            }

            // Width is contentsLength times the factor times a quarter of the offset, and height
            // is half the offset. Length 2 with offset 40 gives width 2*2.25*40/4 = 45 and height
            // 20; length 0 gives zero width.
            return RectF(
                x,
                y,
                x + contentsLength * lengthFactor * pointOffsetByDensity / 4,
                y + pointOffsetByDensity / 2
            )
        }

        /**
         * Every profile starts here. When the same setting is changed twice, the later builder
         * call wins, so the profile methods can override what is set here, as the edit profile
         * does with the page number overlay.
         */
        private fun applyCommonConfig(configuration: PdfActivityConfiguration.Builder): PdfActivityConfiguration.Builder {
            configuration.disableDocumentEditor()
            configuration.hideDocumentTitleOverlay()
            configuration.hideNavigationButtons()
            configuration.showThumbnailGrid()
            configuration.disableFormEditing()
            configuration.setTabBarHidingMode(TabBarHidingMode.HIDE)
            configuration.showPageNumberOverlay()
            configuration.hideSettingsMenu()
            configuration.disableBookmarkList()
            configuration.disableSearch()
            configuration.setEnabledShareFeatures(ShareFeatures.none())
            configuration.disablePrinting()
            configuration.hideThumbnailGrid()
            configuration.disableContentEditing()
            configuration.setUserInterfaceViewMode(UserInterfaceViewMode.USER_INTERFACE_VIEW_MODE_MANUAL)
            configuration.setDocumentInfoViewSeparated(false)
            configuration.disableOutline()
            configuration.disableCopyPaste()
            configuration.setMeasurementToolsEnabled(false)
            configuration.autosaveEnabled(false)
            return configuration
        }

        private fun applyDefaultConfig(configuration: PdfActivityConfiguration.Builder): PdfActivityConfiguration.Builder {
            // apply runs on the builder returned by applyCommonConfig, which is the same object as
            // configuration, so both names refer to one builder.
            return applyCommonConfig(configuration).apply {
                configuration.layout(R.layout.pspdf_activity_layout_others)
                configuration.setThumbnailBarMode(ThumbnailBarMode.THUMBNAIL_BAR_MODE_FLOATING)
            }
        }

        private fun applyCompareConfig(configuration: PdfActivityConfiguration.Builder): PdfActivityConfiguration.Builder {
            return applyCommonConfig(configuration).apply {
                configuration.layout(R.layout.redpdf_activity_layout_compare)
                configuration.setThumbnailBarMode(ThumbnailBarMode.THUMBNAIL_BAR_MODE_FLOATING)
            }
        }

        private fun applyEditConfig(configuration: PdfActivityConfiguration.Builder): PdfActivityConfiguration.Builder {
            return applyCommonConfig(configuration).apply {
                configuration.layout(R.layout.redpdf_activity_layout_edit)
                configuration.setThumbnailBarMode(ThumbnailBarMode.THUMBNAIL_BAR_MODE_NONE)
                configuration.hidePageNumberOverlay()
                // The edit profile has no thumbnail bar, hides the page number overlay that
                // applyCommonConfig turned on, and offers only the six annotation tools listed.
                configuration.enabledAnnotationTools(
                    listOf(
                        AnnotationTool.LINE,
                        AnnotationTool.STAMP,
                        AnnotationTool.CIRCLE,
                        AnnotationTool.SQUARE,
                        AnnotationTool.FREETEXT,
                        AnnotationTool.INK
                    )
                )
            }
        }

        /**
         * The preview profile sets no layout, so it keeps whatever layout the builder already has,
         * and it disables annotation editing.
         */
        private fun applyPreviewConfig(configuration: PdfActivityConfiguration.Builder): PdfActivityConfiguration.Builder {
            return applyCommonConfig(configuration).apply {
                configuration.disableAnnotationEditing()
                configuration.setThumbnailBarMode(ThumbnailBarMode.THUMBNAIL_BAR_MODE_FLOATING)
            }
        }
    }
}
