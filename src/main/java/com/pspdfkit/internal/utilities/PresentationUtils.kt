package com.pspdfkit.internal.utilities

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Nullable
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import com.pspdfkit.R.color
import com.pspdfkit.R.drawable
import com.pspdfkit.R.plurals
import com.pspdfkit.R.string
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.AnnotationFlags
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.annotations.BaseLineAnnotation
import com.pspdfkit.annotations.FileAnnotation
import com.pspdfkit.annotations.FreeTextAnnotation
import com.pspdfkit.annotations.InkAnnotation
import com.pspdfkit.annotations.LineAnnotation
import com.pspdfkit.annotations.LineEndType
import com.pspdfkit.annotations.NoteAnnotation
import com.pspdfkit.annotations.PolygonAnnotation
import com.pspdfkit.annotations.PolylineAnnotation
import com.pspdfkit.annotations.RedactionAnnotation
import com.pspdfkit.annotations.SoundAnnotation
import com.pspdfkit.annotations.StampAnnotation
import com.pspdfkit.annotations.TextMarkupAnnotation
import com.pspdfkit.annotations.configuration.AnnotationConfigurationRegistry
import com.pspdfkit.annotations.configuration.AnnotationProperty
import com.pspdfkit.annotations.defaults.AnnotationPreferencesManager
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.forms.FormElement
import com.pspdfkit.internal.Modules
import com.pspdfkit.internal.annotations.drawing.StampDrawableUtils
import com.pspdfkit.internal.model.title
import com.pspdfkit.internal.model.InternalPdfDocument
import com.pspdfkit.internal.utilities.DrawingUtils.clampImageHeightToMaximum
import com.pspdfkit.internal.utilities.DrawingUtils.clampImageWidthToMaximum
import com.pspdfkit.internal.utilities.LocalizationUtils.getQuantityString
import com.pspdfkit.internal.utilities.LocalizationUtils.getString
import com.pspdfkit.ui.fonts.Font
import com.pspdfkit.ui.overlay.OverlayLayoutParams
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant
import com.pspdfkit.ui.special_mode.controller.ContentEditingStylingBarItem
import com.pspdfkit.utils.Size
import java.util.Collections
import androidx.core.util.Pair

object PresentationUtils {

    @JvmField
    val DEFAULT_MEASUREMENT_COLOR = Color.rgb(192, 39, 76)

    // Annotation picker colors, sorted light to dark and achromatic to chromatic.
    @JvmField
    val ANNOTATION_PICKER_DEFAULT_COLORS: List<Int> = Collections.unmodifiableList(
        listOf(
            // Achromatic.
            Color.rgb(255, 255, 255),                       // 0 Pure white.
            Color.rgb(188, 198, 203),                       // 1 Silver.
            Color.rgb(130, 141, 147),                       // 2 Cadet gray.
            Color.rgb(85, 93, 97),                          // 3 Outer space.
            Color.rgb(0, 0, 0),                             // 4 Black.
            // Chromatic.
            Color.rgb(109, 80, 52),                         // 5 Sepia.
            Color.rgb(192, 39, 76),                         // 6 Cabaret.
            Color.rgb(223, 71, 79),                         // 7 Carnation red.
            Color.rgb(245, 164, 42),                        // 8 Blazing orange.
            Color.rgb(254, 232, 49),                        // 9 Polished banana.
            Color.rgb(158, 214, 0),                         // 10 Grass green.
            Color.rgb(63, 179, 60),                         // 11 Pea green.
            Color.rgb(8, 204, 180),                         // 12 Turquoise green.
            Color.rgb(34, 147, 251),                        // 13 Tiffany blue.
            Color.rgb(75, 100, 227),                        // 14 Klein blue.
            Color.rgb(143, 91, 255),                        // 15 Purple mountain's majesty.
            Color.rgb(226, 67, 252),                        // 16 Lavender magenta.
            Color.rgb(253, 99, 145),                       // 17 Carnation pink.
        ),
    )

    /**
     * Annotation types supported when drawing with a stylus.
     */
    @JvmField
    val STYLUS_SUPPORTED_ANNOTATION_TYPES: List<AnnotationType> = Collections.unmodifiableList(
        listOf(
            AnnotationType.HIGHLIGHT,
            AnnotationType.STRIKEOUT,
            AnnotationType.UNDERLINE,
            AnnotationType.SQUIGGLY,
            AnnotationType.INK,
            AnnotationType.SQUARE,
            AnnotationType.CIRCLE,
            AnnotationType.LINE,
            AnnotationType.POLYGON,
            AnnotationType.POLYLINE,
        ),
    )

    /**
     * A set of 18 fill colors we use for annotation pickers by default. Sorted light to dark and achromatic to chromatic.
     */
    val ANNOTATION_PICKER_DEFAULT_FILL_COLORS: List<Int> = Collections.unmodifiableList(
        listOf(
            Color.TRANSPARENT,                              // Transparent
            // Achromatic.
            Color.rgb(255, 255, 255),                       // Pure white.
            Color.rgb(188, 198, 203),                       // Silver.
            Color.rgb(130, 141, 147),                       // Cadet gray.
            Color.rgb(85, 93, 97),                          // Outer space.
            Color.rgb(0, 0, 0),                             // Black.
            // Chromatic.
            Color.rgb(192, 39, 76),                         // Cabaret.
            Color.rgb(223, 71, 79),                         // Carnation red.
            Color.rgb(245, 164, 42),                        // Blazing orange.
            Color.rgb(254, 232, 49),                        // Polished banana.
            Color.rgb(158, 214, 0),                         // Grass green.
            Color.rgb(63, 179, 60),                         // Pea green.
            Color.rgb(8, 204, 180),                         // Turquoise green.
            Color.rgb(34, 147, 251),                        // Tiffany blue.
            Color.rgb(75, 100, 227),                        // Klein blue.
            Color.rgb(143, 91, 255),                        // Purple mountain's majesty.
            Color.rgb(226, 67, 252),                        // Lavender magenta.
            Color.rgb(253, 99, 145),                       // Carnation pink.
        ),
    )

    /**
     * Fill colors used by content editing pickers; the same as the annotation picker fill colors.
     */
    val CONTENT_EDITING_PICKER_DEFAULT_FILL_COLORS = ANNOTATION_PICKER_DEFAULT_FILL_COLORS

    /**
     * A set of 6 colors that we use for note annotation pickers by default.
     */
    @JvmField
    val ANNOTATION_PICKER_DEFAULT_NOTE_COLORS: List<Int> = Collections.unmodifiableList(
        listOf(
            Color.rgb(0xff, 0xee, 0x58),
            Color.rgb(0xff, 0xa7, 0x26),
            Color.rgb(0xef, 0x53, 0x50),
            Color.rgb(0xec, 0x40, 0x7a),
            Color.rgb(0x42, 0xa5, 0xf5),
            Color.rgb(0x66, 0xbb, 0x6a),
        ),
    )

    /**
     * A set of 10 colors that we use for highlight annotation pickers by default.
     */
    val ANNOTATION_PICKER_DEFAULT_HIGHLIGHT_COLORS: List<Int> = Collections.unmodifiableList(
        listOf(

            Color.rgb(0xf4, 0x43, 0x36),
            Color.rgb(0x8b, 0xc3, 0x4a),
            Color.rgb(0x21, 0x96, 0xf3),
            Color.rgb(0xfc, 0xed, 0x8c),
            Color.rgb(0xe9, 0x1e, 0x63),
            Color.rgb(0xfa, 0xfa, 0xfa),
            Color.rgb(0xe0, 0xe0, 0xe0),
            Color.rgb(0x9e, 0x9e, 0x9e),
            Color.rgb(0x42, 0x42, 0x42),
            Color.rgb(0x21, 0x21, 0x21),
        ),
    )

    /**
     * Colors that the custom stamp dialog uses by default.
     */
    @JvmField
    val ANNOTATION_PICKER_DEFAULT_CUSTOM_STAMP_COLORS: List<Int> = Collections.unmodifiableList(
        listOf(
            Color.rgb(0x7a, 0x00, 0x0e),
            Color.rgb(0x35, 0x58, 0x1a),
            Color.rgb(0x14, 0x1b, 0x4f),
            Color.rgb(0x32, 0x24, 0x6d),
            Color.rgb(0xc9, 0xa0, 0x43),
            Color.rgb(0xf4, 0x43, 0x36),
            Color.rgb(0x8b, 0xc3, 0x4a),
            Color.rgb(0x21, 0x96, 0xf3),
            Color.rgb(0xfc, 0xed, 0x8c),
            Color.rgb(0xe9, 0x1e, 0x63),
            Color.rgb(0x58, 0x00, 0x0a),
            Color.rgb(0xe0, 0xe0, 0xe0),
            Color.rgb(0x9e, 0x9e, 0x9e),
            Color.rgb(0x42, 0x42, 0x42),
            Color.rgb(0x00, 0x00, 0x00),
        ),
    )

    const val DEFAULT_ANNOTATION_ALPHA: Float = 1.0f
    const val DEFAULT_MIN_ANNOTATION_ALPHA: Float = 0.0f
    const val DEFAULT_MAX_ANNOTATION_ALPHA: Float = 1.0f

    const val DEFAULT_HIGHLIGHTER_ALPHA: Float = 0.35f

    /**
     * Marker returned when an annotation has no thickness or text size; it is never a valid size.
     */
    private const val INVALID_THICKNESS = -1

    const val DEFAULT_MIN_THICKNESS_PT: Float = 1.0f
    const val DEFAULT_MAX_THICKNESS_PT: Float = 40.0f
    const val DEFAULT_THICKNESS_PT: Float = 5.0f
    const val DEFAULT_MIN_THICKNESS_ERASER_PT: Float = 1.0f

    const val DEFAULT_THICKNESS_ERASER_PT: Float = 13.0f
    const val DEFAULT_HIGHLIGHTER_THICKNESS_PT: Float = 30.0f
    const val DEFAULT_MAX_THICKNESS_MEASUREMENTS_PT: Float = 20.0f
    const val DEFAULT_THICKNESS_MEASUREMENTS_PT: Float = 2.0f

    /**
     * The minimum and maximum text size follow the first and last entries of the font size steps,
     * so those steps must stay sorted in ascending order.
     */
    val DEFAULT_MIN_TEXT_SIZE_PT: Float = FONT_SIZE_STEPS.first()

    val DEFAULT_MAX_TEXT_SIZE_PT: Float = FONT_SIZE_STEPS.last()

    const val DEFAULT_TEXT_SIZE_PT = 18.0f

    const val NOTE_ANNOTATION_PDF_SIZE = 32.0f

    const val DEFAULT_NOTE_ANNOTATION_ICON_NAME = "Note"

    /**
     * List of all available default note annotation icon names.
     */
    val DEFAULT_NOTE_ANNOTATION_ICON_NAMES: List<String> = Collections.unmodifiableList(
        listOf(
            "Comment",
            "RightPointer",
            "RightArrow",
            "Check",
            "Circle",
            "Cross",
            "Insert",
            "NewParagraph",
            "Note",
            "Paragraph",
            "Help",
            "Star",
        ),
    )

    // Maps note icon names to resource IDs.
    private val noteAnnotationIconResources: Map<String, Int> = Utilities.unmodifiableMap(
        Utilities.MapEntry.put(
            "Comment",
            drawable.pspdf__note_icon_comment,
        ),
        Utilities.MapEntry.put("RightPointer", drawable.pspdf__note_icon_right_pointer),
        Utilities.MapEntry.put("RightArrow", drawable.pspdf__note_icon_right_arrow),
        Utilities.MapEntry.put("Check", drawable.pspdf__note_icon_check),
        Utilities.MapEntry.put("Circle", drawable.pspdf__note_icon_circle),
        Utilities.MapEntry.put("Cross", drawable.pspdf__note_icon_cross),
        Utilities.MapEntry.put("Insert", drawable.pspdf__note_icon_insert),
        Utilities.MapEntry.put(
            "NewParagraph",
            drawable.pspdf__note_icon_new_paragraph,
        ),
        Utilities.MapEntry.put("Note", drawable.pspdf__note_icon_note),
        Utilities.MapEntry.put("Paragraph", drawable.pspdf__note_icon_paragraph),
        Utilities.MapEntry.put("Help", drawable.pspdf__note_icon_help),
        Utilities.MapEntry.put("Star", drawable.pspdf__note_icon_star),
        Utilities.MapEntry.put("Key", drawable.pspdf__note_icon_key),
    )

    @DrawableRes
    private val defaultNoteAnnotationIconResource = drawable.pspdf__note_icon_note

    @DrawableRes
    private val instantCommentIconResource = drawable.pspdf__note_icon_instant_comment

    // Maps file annotation icon names to resource IDs.
    private val fileAnnotationIconResources: Map<String, Int> = Utilities.unmodifiableMap(
        Utilities.MapEntry.put(
            "Graph",
            drawable.pspdf__file_icon_graph,
        ),
        Utilities.MapEntry.put(
            "Paperclip",
            drawable.pspdf__file_icon_paperclip,
        ),
        Utilities.MapEntry.put(
            "PushPin",
            drawable.pspdf__file_icon_push_pin,
        ),
        Utilities.MapEntry.put("Tag", drawable.pspdf__file_icon_tag),
    )

    @DrawableRes
    private val defaultFileAnnotationIconResource = drawable.pspdf__file_icon_paperclip

    /**
     * The 0-255 and 0-1 pairs express the same opacities: 128 is about half of 255, matching 0.5.
     */
    const val DISABLED_ITEM_ALPHA: Int = 128
    const val ENABLED_ITEM_ALPHA: Int = 255

    const val DISABLED_ITEM_ALPHA_FLOAT: Float = 0.5f
    const val ENABLED_ITEM_ALPHA_FLOAT: Float = 1.0f

    /**
     * Sets the creator property of the annotation.
     *
     * @param annotation An annotation the creator of which you want to set.
     */
    @JvmStatic
    fun applyAnnotationCreator(
        annotationPreferences: AnnotationPreferencesManager,
        annotation: Annotation,
    ) {
        // An existing creator is never overwritten; if the preferences hold no creator either, the
        // annotation stays unchanged.
        if (annotation.creator == null) {
            annotationPreferences.annotationCreator?.let {
                annotation.creator = it
            }
        }
    }

    /**
     * Gets the color of the annotation.
     *
     * @param annotation The annotation to get the color for.
     * @return An int with the color.
     */
    @JvmStatic
    fun getAnnotationColor(annotation: Annotation): Int {
        // Stamps keep their color in the stamp appearance, so the plain color property is not used
        // for them.
        return if (annotation.type == AnnotationType.STAMP) {
            StampDrawableUtils.getStampColor(annotation as StampAnnotation)
        } else {
            annotation.color
        }
    }

    /**
     * Gets an icon represented by the annotation.
     *
     * @param annotation The annotation to get the icon representation for.
     * @return An int resource for the icon.
     */
    @JvmStatic
    fun getAnnotationIconRes(annotation: Annotation): Int {
        // Only note, file and sound annotations have an icon here; any other type throws.
        return when (annotation) {
            is NoteAnnotation -> if (annotation.internal.hasInstantComments()) {
                instantCommentIconResource
            } else {
                getNoteAnnotationIconRes(annotation.iconName)
            }
            is FileAnnotation -> getFileAnnotationIconRes(annotation.iconName)
            is SoundAnnotation -> getSoundAnnotationIconRes()
            else -> throw IllegalArgumentException("Only note and file annotations are supported.")
        }
    }

    /**
     * Returns the appropriate [AnnotationTool] and [AnnotationToolVariant] pair for the given [Annotation].
     */
    @JvmStatic
    fun getAnnotationToolForAnnotation(annotation: Annotation): Pair<AnnotationTool, AnnotationToolVariant> {
        // Measurement annotations of shapes map to measurement tools, not to the plain shape tool,
        // so editing reopens them with the matching tool.
        val tool = when (annotation.type) {
            // A FREETEXT type that is not a FreeTextAnnotation instance maps to NONE instead of
            // failing the cast.
            AnnotationType.FREETEXT -> if (annotation is FreeTextAnnotation) {
                // Free text with any callout point is treated as a callout.
                if (annotation.callOutPoints.isNotEmpty()) {
                    AnnotationTool.FREETEXT_CALLOUT
                } else {
                    AnnotationTool.FREETEXT
                }
            } else {
                AnnotationTool.NONE
            }
            AnnotationType.CIRCLE -> if (annotation.isMeasurement) {
                AnnotationTool.MEASUREMENT_AREA_ELLIPSE
            } else {
                AnnotationTool.CIRCLE
            }
            // Calibration lines are measurement lines too; they are checked first so they reopen
            // with the calibration tool.
            AnnotationType.LINE -> if (annotation.isMeasurement) {
                (annotation as? LineAnnotation)
                    ?.let { if (it.isCalibration) AnnotationTool.MEASUREMENT_SCALE_CALIBRATION else AnnotationTool.MEASUREMENT_DISTANCE }
                    ?: AnnotationTool.MEASUREMENT_DISTANCE
            } else {
                AnnotationTool.LINE
            }
            AnnotationType.SQUARE -> if (annotation.isMeasurement) {
                AnnotationTool.MEASUREMENT_AREA_RECT
            } else {
                AnnotationTool.SQUARE
            }
            AnnotationType.POLYGON -> if (annotation.isMeasurement) {
                AnnotationTool.MEASUREMENT_AREA_POLYGON
            } else {
                AnnotationTool.POLYGON
            }
            AnnotationType.POLYLINE -> if (annotation.isMeasurement) {
                AnnotationTool.MEASUREMENT_PERIMETER
            } else {
                AnnotationTool.POLYLINE
            }
            else -> AnnotationTool.values().firstOrNull { annotation.type == it.toAnnotationType() } ?: AnnotationTool.NONE
        }
        // The variant comes from the annotation itself, not from any default.
        return Pair(tool, annotation.internal.getVariant())
    }

    @JvmStatic
    @Suppress("unused")
    fun getDefaultAnnotationColorSetting(context: Context, annotationTool: AnnotationTool): Int {
        return getDefaultAnnotationColorSetting(context, annotationTool, AnnotationToolVariant.defaultVariant())
    }

    @JvmStatic
    @Suppress("unused")
    fun getDefaultAnnotationColorSetting(
        context: Context,
        annotationTool: AnnotationTool,
        annotationToolVariant: AnnotationToolVariant,
    ): Int {
        // Branches are keyed by the tool's position in the AnnotationTool enum.
        return when (annotationTool.ordinal) {
            1 -> ContextCompat.getColor(context, color.pspdf__color_default_highlight)
            4 -> ContextCompat.getColor(context, color.pspdf__color_default_squiggle)
            2 -> ContextCompat.getColor(context, color.pspdf__color_default_strikeout)
            3 -> ContextCompat.getColor(context, color.pspdf__color_default_underline)
            5 -> ContextCompat.getColor(context, color.pspdf__color_default_freetext)
            26 -> Color.TRANSPARENT
            // The highlighter variant of this tool gets the highlight color; every other variant
            // of the same tool gets the ink color.
            7 -> {
                if (annotationToolVariant == AnnotationToolVariant.fromPreset(AnnotationToolVariant.Preset.HIGHLIGHTER)) {
                    ContextCompat.getColor(context, color.pspdf__color_default_highlight)
                } else {
                    ContextCompat.getColor(context, color.pspdf__color_default_ink)
                }
            }
            27 -> ContextCompat.getColor(context, color.pspdf__color_default_redaction)
            8, 11, 12, 13, 14, 15,
            -> ContextCompat.getColor(context, color.pspdf__color_default_ink)
            else -> ContextCompat.getColor(context, color.pspdf__color_default_highlight)
        }
    }

    /**
     * Gets the default fill color setting for the specified annotation tool.
     *
     * @param annotationTool The annotation tool for which to get the default fill color.
     * @return Black for the redaction tool, transparent for all other annotation tools.
     */
    @JvmStatic
    @Suppress("unused")
    fun getDefaultAnnotationFillColorSetting(annotationTool: AnnotationTool): Int {
        return when (annotationTool) {
            AnnotationTool.REDACTION -> Color.BLACK
            AnnotationTool.CIRCLE -> Color.TRANSPARENT
            AnnotationTool.SQUARE -> Color.TRANSPARENT
            else -> Color.TRANSPARENT
        }
    }

    /**
     * Returns a default description from Annotation's internal name property.
     * If the name property is a 0-length string or is null, defaultDescription is returned.
     *
     * @param annotation An annotation to take name property from.
     * @param defaultDescription A default value to be returned.
     * @return A non-null string.
     */
    private fun getDefaultDescription(annotation: Annotation, defaultDescription: String): String {
        // Treats an empty name like a missing one, so an empty string never beats the default.
        val nullifiedName: String? = annotation.name?.let { if (it.isEmpty()) null else it }
        return nullifiedName ?: defaultDescription
    }

    /**
     * Returns a localized string representing an AnnotationType.
     *
     * @param context To be able to get localized resources.
     * @param annotationType An AnnotationType of an annotation.
     * @return A localized string if there is known localized Annotation type and an empty string otherwise.
     */
    private fun getDefaultStringForAnnotation(
        context: Context,
        annotationType: AnnotationType,
        isCommentRoot: Boolean,
    ): String {
        // Annotations with instant comments are labelled as comments whatever their actual type.
        return if (isCommentRoot) {
            getString(context, string.pspdf__annotation_type_instantComments)
        } else when (annotationType) {
            AnnotationType.NOTE -> getString(context, string.pspdf__annotation_type_note)
            AnnotationType.HIGHLIGHT -> getString(context, string.pspdf__annotation_type_highlight)
            AnnotationType.STRIKEOUT -> getString(context, string.pspdf__annotation_type_strikeout)
            AnnotationType.UNDERLINE -> getString(context, string.pspdf__annotation_type_underline)
            AnnotationType.FREETEXT -> getString(context, string.pspdf__annotation_type_freetext)
            AnnotationType.SQUIGGLY -> getString(context, string.pspdf__annotation_type_squiggly)
            AnnotationType.INK -> getString(context, string.pspdf__annotation_type_ink)
            AnnotationType.LINK -> getString(context, string.pspdf__annotation_type_link)
            AnnotationType.CIRCLE -> getString(context, string.pspdf__annotation_type_circle)
            AnnotationType.LINE -> getString(context, string.pspdf__annotation_type_line)
            AnnotationType.STAMP -> getString(context, string.pspdf__annotation_type_stamp)
            AnnotationType.RICHMEDIA -> getString(context, string.pspdf__annotation_type_rich_media)
            AnnotationType.SCREEN -> getString(context, string.pspdf__annotation_type_screen)
            AnnotationType.FILE -> getString(context, string.pspdf__annotation_type_file)
            AnnotationType.SQUARE -> getString(context, string.pspdf__annotation_type_square)
            AnnotationType.SOUND -> getString(context, string.pspdf__annotation_type_sound)
            AnnotationType.POLYGON -> getString(context, string.pspdf__annotation_type_polygon)
            AnnotationType.POLYLINE -> getString(context, string.pspdf__annotation_type_polyline)
            AnnotationType.REDACT -> getString(context, string.pspdf__annotation_type_redaction)
            else -> ""
        }
    }

    /**
     * Gets document title of provided PdfDocument.
     *
     * @param context To be able to get localized resources.
     * @return The document title.
     */
    @JvmStatic
    fun getDocumentTitle(context: Context, document: PdfDocument): String {
        // The cast assumes every PdfDocument passed here is an InternalPdfDocument; any other
        // implementation throws ClassCastException.
        val pdfDocument = document as InternalPdfDocument
        // Image documents take their title from the image source; plain PDFs use the document
        // title, with null or empty falling back to a localized placeholder.
        return if (pdfDocument.imageDocumentSource == null) {
            document.title.takeUnless { it.isNullOrEmpty() } ?: getString(
                context,
                string.pspdf__activity_title_unnamed_document,
            )
        } else {
            pdfDocument.imageDocumentSource?.let { docSource -> docSource.title }
                ?: getString(context, string.pspdf__unnamed_image_document)
        }
    }

    @JvmStatic
    fun getExpectedRenderingSize(layoutParams: ViewGroup.LayoutParams): Int {
        return if (layoutParams is OverlayLayoutParams) {
            val rectangle = layoutParams.pageRect.screenRect
            // Bytes needed for a bitmap covering the page's screen rectangle at 4 bytes per pixel,
            // after clamping each side. For example, a 1000 x 500 rectangle within the limits
            // gives 1000 * 500 * 4 = 2,000,000. The result is an Int, so very large clamped sizes
            // could overflow.
            clampImageWidthToMaximum(
                rectangle.width().toInt(),
                -1,
                null,
            ) *
                clampImageHeightToMaximum(
                    rectangle.height().toInt(),
                    -1,
                    null,
                ) *
                @Suppress("MagicNumber") // 4 because ARGB
                4 // 4 because ARGB
        } else {
            // Views not laid out as overlays report no expected rendering cost.
            0
        }
    }

    /**
     * Returns a default file annotation icon based on file annotation icon name.
     */
    @DrawableRes
    private fun getFileAnnotationIconRes(iconName: String): Int {
        // Unknown file icon names fall back to the paperclip icon.
        return fileAnnotationIconResources[iconName] ?: defaultFileAnnotationIconResource
    }

    /**
     * Returns a string describing provided ink annotation. Can be the annotation's contents or line amount if contents are null.
     *
     * @param context A context to be able to get localized resources.
     * @param annotation An Annotation to take contents or line amount from.
     * @param defaultDescription A default value to be returned.
     * @return A non-null string.
     */
    private fun getInkDescription(context: Context, annotation: Annotation, defaultDescription: String): String {
        val sb = StringBuilder()
        val contents = annotation.contents
        // With no contents, the type label is extended with a pluralized line count, for example a
        // default plus ", 3 lines". Non-ink annotations get only the default.
        if (contents.isNullOrEmpty()) {
            sb.append(defaultDescription)
            if (annotation is InkAnnotation) {
                val lineNumber = annotation.lines.size
                sb.append(", ")
                sb.append(
                    getQuantityString(
                        context,
                        plurals.pspdf__lines_number,
                        null,
                        lineNumber,
                        lineNumber,
                    ),
                )
            }
        } else {
            sb.append(contents)
        }
        return sb.toString()
    }

    /**
     * Gets the line end types for the given annotation (from the start to the end of the annotation).
     *
     * @param annotation The annotation to retrieve the line ends for.
     * @return The line ends or null if the annotation is not a `LineAnnotation`, `PolylineAnnotation`, or
     *     `FreeTextAnnotation` with a `FreeTextAnnotationIntent.FREE_TEXT_CALLOUT` as its intent.
     */
    @JvmStatic
    @Nullable
    @UiThread
    fun getLineEnds(annotation: Annotation): Pair<LineEndType, LineEndType>? {
        return when (annotation.type) {
            // The casts rely on the reported type matching the concrete class; a mismatch throws
            // ClassCastException.
            AnnotationType.LINE -> (annotation as LineAnnotation).lineEnds
            AnnotationType.POLYLINE -> (annotation as PolylineAnnotation).lineEnds
            AnnotationType.FREETEXT -> {
                val intent = (annotation as FreeTextAnnotation).intent
                if (intent == FreeTextAnnotation.FreeTextAnnotationIntent.FREE_TEXT_CALLOUT) {
                    // A callout has one line end, at the callout's start point; the second slot is
                    // always NONE.
                    Pair(annotation.lineEnd, LineEndType.NONE)
                } else {
                    null
                }
            }
            else -> null
        }
    }

    /**
     * Get localized description of provided annotation.
     */
    @Suppress("CyclomaticComplexMethod")
    @JvmStatic
    fun getLocalizedDescriptionForAnnotation(context: Context, annotation: Annotation): String {
        val annotationType = annotation.type
        var defaultAnnotation = ""
        // A null type leaves the default empty, so only the annotation's own name or contents can
        // produce text.
        if (annotationType != null) {
            defaultAnnotation = getDefaultStringForAnnotation(
                context,
                annotationType,
                annotation.internal.hasInstantComments(),
            )
        }

        when (annotationType) {
            AnnotationType.FREETEXT,
            AnnotationType.NOTE,
            AnnotationType.CIRCLE,
            AnnotationType.LINE,
            AnnotationType.SQUARE,
            AnnotationType.POLYGON,
            AnnotationType.POLYLINE,
            AnnotationType.FILE,
            AnnotationType.SOUND,
            AnnotationType.REDACT,
            -> annotation.contents?.let {
                if (it.isNotEmpty()) defaultAnnotation = it
            }
            AnnotationType.HIGHLIGHT,
            AnnotationType.SQUIGGLY,
            AnnotationType.UNDERLINE,
            AnnotationType.STRIKEOUT,
            -> defaultAnnotation = getMarkupTextDescription(annotation, defaultAnnotation)
            AnnotationType.INK -> defaultAnnotation = getInkDescription(context, annotation, defaultAnnotation)
            AnnotationType.LINK -> defaultAnnotation = getDefaultDescription(annotation, defaultAnnotation)
            AnnotationType.STAMP -> defaultAnnotation = getStampDescription(annotation, defaultAnnotation)
            // These types ignore the type label and use only the annotation name, giving an empty
            // string when there is none.
            AnnotationType.WIDGET,
            AnnotationType.CARET,
            AnnotationType.POPUP,
            AnnotationType.WATERMARK,
            AnnotationType.TRAPNET,
            AnnotationType.TYPE3D,
            -> defaultAnnotation = getDefaultDescription(annotation, "")
            // Rich media and screen keep the plain type label even when they have contents or a
            // name.
            AnnotationType.RICHMEDIA -> {}
            AnnotationType.SCREEN -> {}
            else -> defaultAnnotation = getDefaultDescription(annotation, "")
        }

        return defaultAnnotation
    }

    /**
     * Returns a string describing provided stamp annotation. Can be title and contents of the stamp, or a given default value if both are null or empty.
     *
     * @param annotation An annotation to take contents and title from.
     * @param defaultDescription A default value to be returned.
     * @return A non-null string.
     */
    private fun getStampDescription(annotation: Annotation, defaultDescription: String): String {
        val sb = StringBuilder()
        // The separator is only added when a title was written first, giving "Title: contents",
        // just the title, or just the contents.
        var hasTitle = false
        if (annotation is StampAnnotation) {
            annotation.title?.let {
                if (it.isNotEmpty()) {
                    sb.append(it)
                    hasTitle = true
                }
            }
        }
        annotation.contents?.let {
            if (it.isNotEmpty()) {
                if (hasTitle) {
                    sb.append(": ")
                }
                sb.append(it)
            }
        }
        val stampDescription = sb.toString()
        // Returns the default only when both title and contents are missing or empty.
        return if (stampDescription.isNotEmpty()) stampDescription else defaultDescription
    }

    /**
     * Returns a resource id that represents the [AnnotationTool].
     */
    @StringRes
    @JvmStatic
    fun getTitleForAnnotationTool(annotationTool: AnnotationTool): Int = when (annotationTool) {
        AnnotationTool.ERASER -> string.pspdf__annotation_type_eraser
        AnnotationTool.INSTANT_COMMENT_MARKER, AnnotationTool.INSTANT_HIGHLIGHT_COMMENT -> string.pspdf__annotation_type_instantComments
        AnnotationTool.MEASUREMENT_AREA_ELLIPSE -> string.pspdf__annotation_type_measure_elliptical_area
        AnnotationTool.MEASUREMENT_AREA_POLYGON -> string.pspdf__annotation_type_measure_polygonal_area
        AnnotationTool.MEASUREMENT_AREA_RECT -> string.pspdf__annotation_type_measure_rectangular_area
        AnnotationTool.MEASUREMENT_DISTANCE -> string.pspdf__annotation_type_measure_distance
        AnnotationTool.MEASUREMENT_PERIMETER -> string.pspdf__annotation_type_measure_perimeter
        AnnotationTool.MEASUREMENT_SCALE_CALIBRATION -> string.pspdf__calibrate_scale
        else -> getTitleForAnnotationType(annotationTool.toAnnotationType())
    }

    /**
     * Returns a resource id that represents the [AnnotationType].
     */
    @StringRes
    @JvmStatic
    fun getTitleForAnnotationType(annotationType: AnnotationType): Int = when (annotationType) {
        AnnotationType.HIGHLIGHT -> string.pspdf__edit_menu_highlight
        AnnotationType.STRIKEOUT -> string.pspdf__edit_menu_strikeout
        AnnotationType.UNDERLINE -> string.pspdf__edit_menu_underline
        AnnotationType.FREETEXT -> string.pspdf__edit_menu_freetext
        AnnotationType.SQUIGGLY -> string.pspdf__edit_menu_squiggly
        AnnotationType.INK -> string.pspdf__edit_menu_ink
        AnnotationType.CIRCLE -> string.pspdf__annotation_type_circle
        AnnotationType.LINE -> string.pspdf__annotation_type_line
        AnnotationType.STAMP -> string.pspdf__annotation_type_stamp
        AnnotationType.SQUARE -> string.pspdf__annotation_type_square
        AnnotationType.POLYGON -> string.pspdf__annotation_type_polygon
        AnnotationType.POLYLINE -> string.pspdf__annotation_type_polyline
        AnnotationType.REDACT -> string.pspdf__annotation_type_redaction
        else -> string.pspdf__annotations
    }

    /**
     * Returns a string that represents the [ContentEditingStylingBarItem].
     */
    @JvmStatic
    fun getTitleForContentEditingStylingSheet(context: Context, activeContentEditingStylingItem: ContentEditingStylingBarItem): String {
        return when (activeContentEditingStylingItem) {
            ContentEditingStylingBarItem.FONT_COLOR -> context.getString(string.pspdf__edit_menu_text_color)
            ContentEditingStylingBarItem.FONT_NAME -> context.getString(string.pspdf__picker_font)
            ContentEditingStylingBarItem.FONT_SIZE -> context.getString(string.pspdf__size)
            ContentEditingStylingBarItem.LINE_SPACING -> context.getString(string.pspdf__content_editing_line_spacing)
        }
    }

    /**
     * Checks if annotation might be edited. Annotation should be rendered and should not have ANNOTATION_FLAG_READONLY flag.
     *
     * @param annotation An annotation to check.
     * @return true if annotation is not null and might be edited, false otherwise.
     */
    @JvmStatic
    fun isAnnotationEditable(annotation: Annotation?): Boolean {
        // Requires the annotation to be rendered as well as not read-only, so hidden annotations
        // and replies are never editable.
        return annotation != null &&
            isAnnotationRendered(annotation) &&
            !annotation.hasFlag(AnnotationFlags.READONLY)
    }

    /**
     * Whether the annotation is supported by the annotation note feature.
     *
     * Free text and note annotations are never supported. Other annotations are not supported when they are
     * not editable and have no contents, or when they are AutoCAD SHX text, unless they have instant comments.
     */
    @JvmStatic
    fun isAnnotationNoteSupported(annotation: Annotation): Boolean {
        // Free text and note annotations already show their contents inline, so a separate note
        // would duplicate them.
        if (annotation.type == AnnotationType.FREETEXT || annotation.type == AnnotationType.NOTE) {
            // For free text and note annotations, the contents are shown in the annotation already.
            return false
        }

        // Instant comments support annotation notes, because they operate like regular PDF comment annotations.
        if (!annotation.internal.hasInstantComments()) {
            if (!isAnnotationEditable(annotation) && annotation.contents.isNullOrEmpty()) {
                // Annotation notes are not supported on annotations that are not editable and don't have contents.
                return false
            }
            if (isAutoCadShxText(annotation)) {
                return false
            }
        }
        return true
    }

    /**
     * Checks if annotation was already rendered. Annotation should not have ANNOTATION_FLAG_NOVIEW & ANNOTATION_FLAG_HIDDEN flags.
     *
     * @param annotation An annotation to check.
     * @return true if annotation was rendered, false otherwise.
     */
    @JvmStatic
    fun isAnnotationRendered(annotation: Annotation?): Boolean {
        return if (annotation == null) {
            false
        } else {
            val flags = annotation.flags
            // Null flags count as not rendered. Replies also count as not rendered even when
            // visible.
            flags != null && !flags.contains(AnnotationFlags.HIDDEN) && !flags.contains(AnnotationFlags.NOVIEW) && !annotation.isReply
        }
    }

    /**
     * Returns true if this annotation was created by AutoCAD using SHX fonts with the annotation content being vector text.
     */
    @JvmStatic
    fun isAutoCadShxText(annotation: Annotation): Boolean = "AutoCAD SHX Text".equals(annotation.creator, true)

    /**
     * Checks if provided form is fillable.
     *
     * @param formElement A form element which annotation is to be checked.
     * @return true if the form element is not null, is not read-only and its annotation does not have locked contents.
     */
    @JvmStatic
    fun isFormElementFillable(formElement: FormElement?): Boolean {
        // Checks both the element's read-only state and the locked contents of its widget
        // annotation.
        return formElement != null &&
            !formElement.isReadOnly &&
            !formElement.annotation.hasLockedContents()
    }

    /**
     *  Set default text properties for text showing measurements in annotation.
     */
    @JvmStatic
    fun setDefaultMeasurementTextProperties(annotation: Annotation) {
        val properties = annotation.internal.properties

        // Font name, text size and text justification.
        properties.set(1001, (Modules.getSystemFontManager().defaultAnnotationFont.blockingGet() as Font).name)
        properties.set(1002, DEFAULT_TEXT_SIZE_PT)
        // Stored as the enum ordinal narrowed to a Byte, so the justification enum's constant
        // order matters.
        properties.set(1005, FreeTextAnnotation.FreeTextTextJustification.CENTER.ordinal.toByte())
    }

    /**
     * Set the line end types for the given annotation (from the start to the end of the annotation).
     *
     * @param annotation The annotation to set the line ends to.
     * @param lineEndType1 Start line ending.
     * @param lineEndType2 End line ending.
     * @return Boolean indicating if the annotation supports this property.
     */
    @JvmStatic
    @UiThread
    fun setLineEnds(annotation: Annotation, lineEndType1: LineEndType, lineEndType2: LineEndType): Boolean {
        when (annotation.type) {
            AnnotationType.FREETEXT -> {
                val freeTextAnnotation = annotation as FreeTextAnnotation
                // Only callouts accept line ends, and only the end value is stored; lineEndType1
                // is ignored.
                return if (freeTextAnnotation.intent == FreeTextAnnotation.FreeTextAnnotationIntent.FREE_TEXT_CALLOUT) {
                    freeTextAnnotation.lineEnd = lineEndType2
                    true
                } else {
                    false
                }
            }
            AnnotationType.LINE -> (annotation as LineAnnotation).setLineEnds(lineEndType1, lineEndType2)
            AnnotationType.POLYLINE -> (annotation as PolylineAnnotation).setLineEnds(lineEndType1, lineEndType2)
            else -> return false
        }
        // Line and polyline fall through to here after storing both ends.
        return true
    }

    /**
     * Recalculates the bounding box of the provided [FreeTextAnnotation] if necessary.
     */
    private fun updateFreeTextSize(
        freeTextAnnotation: FreeTextAnnotation,
        annotationConfigurationRegistry: AnnotationConfigurationRegistry,
        pageSize: Size,
    ) {
        freeTextAnnotation.updateFollowingConfiguration(
            annotationConfigurationRegistry,
            pageSize,
            null,
        )
    }

    // region getters
    fun getAnnotationFont(annotation: Annotation): Font? {
        return when (annotation.type) {
            AnnotationType.FREETEXT -> {
                val fontName = (annotation as FreeTextAnnotation).fontName
                // Unknown font names still produce a Font object so the stored name is kept; only
                // a null or empty name yields null.
                return Modules.getSystemFontManager().getFontByName(fontName)
                    ?: if (!fontName.isNullOrEmpty()) Font(fontName) else null
            }
            else -> null
        }
    }

    @ColorInt
    fun getAnnotationOutlineColor(annotation: Annotation): Int = when (annotation.type) {
        AnnotationType.REDACT -> (annotation as RedactionAnnotation).getOutlineColor()
        else -> Color.TRANSPARENT
    }

    fun getAnnotationOverlayText(annotation: Annotation): String? = when (annotation.type) {
        AnnotationType.REDACT -> (annotation as RedactionAnnotation).getOverlayText()
        else -> null
    }

    fun getAnnotationRepeatOverlayText(annotation: Annotation): Boolean = when (annotation.type) {
        AnnotationType.REDACT -> (annotation as RedactionAnnotation).shouldRepeatOverlayText()
        else -> false
    }

    fun getAnnotationTextSize(annotation: Annotation): Int {
        return if (annotation.type == AnnotationType.FREETEXT) {
            (annotation as FreeTextAnnotation).textSize.toInt()
        } else {
            // Non-free-text annotations report -1 as their text size, the same marker used for
            // missing thickness.
            INVALID_THICKNESS
        }
    }

    fun getAnnotationThickness(annotation: Annotation): Int {
        val thickness: Float = when (annotation.type) {
            // These types store thickness as border width; the value is truncated to Int, so 2.7
            // becomes 2.
            AnnotationType.FREETEXT, AnnotationType.SQUARE, AnnotationType.CIRCLE -> annotation.borderWidth
            AnnotationType.INK -> (annotation as InkAnnotation).lineWidth
            AnnotationType.LINE, AnnotationType.POLYGON, AnnotationType.POLYLINE -> (annotation as BaseLineAnnotation).lineWidth
            else -> return INVALID_THICKNESS
        }
        return thickness.toInt()
    }

    /**
     * Gets icon for the annotation's type.
     *
     * @param annotation An annotation which icon is sought.
     * @return An icon resource corresponding to the annotation's type.
     */
    fun getAnnotationTypeIcon(annotation: Annotation): Int? {
        // The instant-comment icon takes priority over every type-specific icon.
        if (annotation.internal.hasInstantComments()) {
            return drawable.pspdf__ic_instant_comment
        }

        return when (annotation.type) {
            AnnotationType.NOTE -> getNoteAnnotationIconRes((annotation as NoteAnnotation).iconName)
            AnnotationType.HIGHLIGHT -> drawable.pspdf__ic_highlight
            AnnotationType.STRIKEOUT -> drawable.pspdf__ic_strikeout
            AnnotationType.UNDERLINE -> drawable.pspdf__ic_underline
            AnnotationType.FREETEXT -> if ((annotation as FreeTextAnnotation).intent == FreeTextAnnotation.FreeTextAnnotationIntent.FREE_TEXT_CALLOUT) {
                drawable.pspdf__ic_freetext_callout
            } else {
                drawable.pspdf__ic_freetext
            }
            AnnotationType.SQUIGGLY -> drawable.pspdf__ic_squiggly
            AnnotationType.INK -> drawable.pspdf__ic_stylus
            AnnotationType.LINK -> drawable.pspdf__ic_link
            AnnotationType.CIRCLE -> drawable.pspdf__ic_circle
            AnnotationType.LINE -> drawable.pspdf__ic_line
            AnnotationType.STAMP -> drawable.pspdf__ic_stamp
            AnnotationType.CARET -> drawable.pspdf__ic_caret
            AnnotationType.RICHMEDIA, AnnotationType.SCREEN -> drawable.pspdf__ic_richmedia
            AnnotationType.WIDGET -> drawable.pspdf__ic_widget
            AnnotationType.FILE -> drawable.pspdf__ic_file
            AnnotationType.SQUARE -> drawable.pspdf__ic_square
            AnnotationType.SOUND -> drawable.pspdf__ic_sound
            AnnotationType.POLYGON -> drawable.pspdf__ic_polygon
            AnnotationType.POLYLINE -> drawable.pspdf__ic_polyline
            AnnotationType.REDACT -> drawable.pspdf__ic_redaction
            else -> null
        }
    }

    @JvmStatic
    fun getPoints(annotation: Annotation): List<PointF> = when (annotation.type) {
        // A line is exposed as a two-point list of its start and end.
        AnnotationType.LINE -> (annotation as LineAnnotation).points.let { listOf(it.first, it.second) }
        AnnotationType.POLYLINE -> (annotation as PolylineAnnotation).points
        AnnotationType.POLYGON -> (annotation as PolygonAnnotation).points
        AnnotationType.FREETEXT -> (annotation as FreeTextAnnotation).callOutPoints
        else -> emptyList()
    }

    // Branches are keyed by the type's position in the AnnotationType enum.
    fun hasSelectionBoundingBox(annotation: Annotation): Boolean = when (annotation.type.ordinal) {
        11, 19 -> false
        // These two types only drop the bounding box when they are not measurements; measurement
        // annotations of these types keep it.
        20, 21 -> !annotation.isMeasurement
        else -> true
    }
    // endregion

    // region checks
    fun isAnnotationDraggable(annotation: Annotation): Boolean = when (annotation.type) {
        // Text-bound markups and redactions follow page text or areas, so they cannot be dragged.
        AnnotationType.HIGHLIGHT, AnnotationType.STRIKEOUT, AnnotationType.UNDERLINE, AnnotationType.SQUIGGLY, AnnotationType.REDACT -> false
        else -> true
    }

    fun isAnnotationStyleCallout(annotation: Annotation): Boolean {
        return annotation.type == AnnotationType.FREETEXT &&
            (annotation as FreeTextAnnotation).intent == FreeTextAnnotation.FreeTextAnnotationIntent.FREE_TEXT_CALLOUT
    }

    @Suppress("ReturnsCount")
    fun isSupportedByAnnotationInspector(property: AnnotationProperty): Boolean = when (property) {
        // Annotation notes are left out of the inspector; every other property is supported.
        AnnotationProperty.ANNOTATION_NOTE -> false
        else -> true
    }
    // endregion

    // region setters
    fun setAnnotationFont(
        annotation: Annotation,
        font: Font,
        pageSize: Size?,
        annotationConfigurationRegistry: AnnotationConfigurationRegistry?,
    ): Boolean = when (annotation.type) {
        AnnotationType.FREETEXT -> (annotation as FreeTextAnnotation).let { freeText ->
            freeText.fontName = font.name
            // The free-text box is only resized when both the page size and registry are given;
            // otherwise the font changes without resizing.
            if (pageSize != null && annotationConfigurationRegistry != null) {
                updateFreeTextSize(freeText, annotationConfigurationRegistry, pageSize)
            }
            true
        }
        else -> false
    }

    fun setAnnotationOutlineColor(annotation: Annotation, @ColorInt outlineColor: Int): Boolean = when (annotation.type) {
        AnnotationType.REDACT -> (annotation as RedactionAnnotation).apply { setOutlineColor(outlineColor) }.let { true }
        else -> false
    }

    fun setAnnotationOverlayText(annotation: Annotation, overlayText: String?): Boolean = when (annotation.type) {
        AnnotationType.REDACT -> (annotation as RedactionAnnotation).apply { setOverlayText(overlayText) }.let { true }
        else -> false
    }

    fun setAnnotationRepeatOverlayText(annotation: Annotation, repeatOverlayText: Boolean): Boolean = when (annotation.type) {
        AnnotationType.REDACT -> (annotation as RedactionAnnotation).apply { setRepeatOverlayText(repeatOverlayText) }.let { true }
        else -> false
    }

    fun setAnnotationTextSize(
        annotation: Annotation,
        value: Int,
        pageSize: Size?,
        annotationConfigurationRegistry: AnnotationConfigurationRegistry?,
    ): Boolean {
        return if (annotation.type == AnnotationType.FREETEXT) {
            (annotation as FreeTextAnnotation).apply {
                textSize = value.toFloat()
                // Text size is stored as a Float from the Int value; resizing needs both the page
                // size and the registry.
                if (pageSize != null && annotationConfigurationRegistry != null) {
                    updateFreeTextSize(this, annotationConfigurationRegistry, pageSize)
                }
            }
            true
        } else {
            false
        }
    }

    fun setAnnotationThickness(
        annotation: Annotation,
        value: Int,
        pageSize: Size?,
        annotationConfigurationRegistry: AnnotationConfigurationRegistry?,
    ): Boolean {
        when (annotation.type) {
            AnnotationType.FREETEXT, AnnotationType.SQUARE, AnnotationType.CIRCLE -> {
                // Free text must also be resized after a border change, since the border affects
                // its box.
                annotation.setBorderWidth(value.toFloat())
                if (annotation is FreeTextAnnotation &&
                    pageSize != null &&
                    annotationConfigurationRegistry != null
                ) {
                    updateFreeTextSize(annotation, annotationConfigurationRegistry, pageSize)
                }
            }
            AnnotationType.INK -> (annotation as InkAnnotation).lineWidth = value.toFloat()
            AnnotationType.LINE, AnnotationType.POLYGON, AnnotationType.POLYLINE -> (annotation as BaseLineAnnotation).lineWidth = value.toFloat()
            else -> return false
        }
        return true
    }

    fun setPoints(annotation: Annotation, points: List<PointF>, avoidCoreSync: Boolean): Boolean = when (annotation.type) {
        // Lines need at least two points; only the first two are used and extra points are
        // ignored.
        AnnotationType.LINE -> if (points.size < 2) {
            false
        } else {
            if (!avoidCoreSync) {
                (annotation as LineAnnotation).setPoints(points[0], points[1])
            } else {
                // This path stores points without syncing to the core; the caller decides when
                // syncing happens.
                annotation.internal.setPointsWithoutCoreSync(points)
            }
            true
        }
        AnnotationType.POLYGON -> {
            if (!avoidCoreSync) {
                (annotation as PolygonAnnotation).setPoints(points)
            } else {
                annotation.internal.setPointsWithoutCoreSync(points)
            }
            true
        }
        AnnotationType.POLYLINE -> {
            if (!avoidCoreSync) {
                (annotation as PolylineAnnotation).setPoints(points)
            } else {
                annotation.internal.setPointsWithoutCoreSync(points)
            }
            true
        }
        // Callout points are always set directly; avoidCoreSync has no effect here.
        AnnotationType.FREETEXT -> {
            (annotation as FreeTextAnnotation).setCallOutPoints(points)
            true
        }
        else -> false
    }

    fun shouldMaintainAnnotationAspectRatio(annotation: Annotation): Boolean = when (annotation.type) {
        // Only stamps keep their aspect ratio when resized.
        AnnotationType.STAMP -> true
        else -> false
    }

    fun shouldSnapToResizeGuides(annotation: Annotation): Boolean {
        // Lines and measurements are excluded from snapping, and so are annotations that cannot be
        // resized.
        return annotation.isResizable && !annotation.isMeasurement && annotation.type != AnnotationType.LINE
    }

    /**
     * Returns the display name string resource for the specified note annotation icon name, or 0 if the name is unknown.
     */
    @JvmStatic
    fun getNoteAnnotationIconDisplayNameRes(iconName: String): Int = when (iconName) {
        "Comment" -> string.pspdf__note_icon_comment
        "RightPointer" -> string.pspdf__note_icon_right_pointer
        "RightArrow" -> string.pspdf__note_icon_right_arrow
        "Check" -> string.pspdf__note_icon_checkmark
        "Circle" -> string.pspdf__note_icon_circle
        "Cross" -> string.pspdf__note_icon_cross
        "Insert" -> string.pspdf__note_icon_insert_text
        "NewParagraph" -> string.pspdf__note_icon_new_paragraph
        "Note" -> string.pspdf__note_icon_text_note
        "Paragraph" -> string.pspdf__note_icon_paragraph
        "Help" -> string.pspdf__note_icon_help
        "Star" -> string.pspdf__note_icon_star
        "Key" -> string.pspdf__note_icon_key
        else -> 0
    }

    /**
     * Returns a default drawable resource for the specified note annotation icon name.
     */
    @JvmStatic
    @DrawableRes
    fun getNoteAnnotationIconRes(iconName: String): Int =
        noteAnnotationIconResources[iconName] ?: defaultNoteAnnotationIconResource

    /**
     * Returns a default resource for the sound annotation icon.
     */
    @DrawableRes
    private fun getSoundAnnotationIconRes(): Int = drawable.pspdf__ic_sound

    private fun getMarkupTextDescription(annotation: Annotation, defaultDescription: String): String {
        val contents = annotation.contents
        // Comment roots skip their own contents and prefer the quoted text, because their contents
        // belong to the comment thread.
        if (!annotation.internal.hasInstantComments() && !contents.isNullOrEmpty()) {
            return contents
        }
        // If the annotation doesn't have a contents, we'll use the quoted text.
        if (annotation is TextMarkupAnnotation) {
            val text = annotation.highlightedText
            // Empty quoted text falls back to the default label.
            if (text.isNotEmpty()) {
                return text
            }
        }
        return defaultDescription
    }
}
