/*
 * Reads the outline view's colors and drawable resource IDs from the context theme once, when the
 * object is built, and keeps them as read-only integers for the outline, bookmarks, annotations,
 * embedded files and document info screens to use. The init block opens a single TypedArray for
 * the pspdf__OutlineView styleable, reads every attribute with a hard-coded fallback, then
 * recycles the array. Nothing is re-read later, so a theme change needs a new instance. Some
 * properties are plain fields for Java callers and the rest are exposed through getters.
 */
package com.pspdfkit.internal.configuration.theming

import android.content.Context
import android.graphics.Color

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.pspdfkit.R

import kotlin.jvm.JvmField

/**
 * The context is used only inside init and is not stored, so an instance does not keep the context
 * reachable.
 */
class OutlineViewThemeConfiguration(context: Context) {

    @JvmField
    @ColorInt
    val backgroundColor: Int

    /**
     * Holds 0 when the theme sets no list selector, because that is the fallback passed to
     * getResourceId; 0 is not a valid resource ID.
     */
    @JvmField
    @DrawableRes
    val listSelector: Int

    @JvmField
    @ColorInt
    val defaultTextColor: Int

    @JvmField
    @ColorInt
    val bookmarksBarBackgroundColor: Int

    @JvmField
    @ColorInt
    val bookmarksBarIconColor: Int

    /**
     * Shares its fallback, the pspdf__color resource, with navigationTabIconsColorSelected and
     * documentInfoFabBackgroundColor, so all three match unless the theme sets them separately.
     */
    @JvmField
    @ColorInt
    val bookmarksCurrentPageColor: Int

    @JvmField
    @DrawableRes
    val bookmarksAddIcon: Int

    @JvmField
    @DrawableRes
    val bookmarksEditIcon: Int

    @JvmField
    @DrawableRes
    val bookmarksDoneIcon: Int

    /**
     * Filled from the bookmarksGroupIndicatorIconColor attribute, even though the property name
     * has no bookmarks prefix.
     */
    @JvmField
    @ColorInt
    val groupIndicatorIconColor: Int

    @JvmField
    @DrawableRes
    val bookmarksDeleteIcon: Int

    /**
     * Falls back to the constant Color.WHITE instead of a color resource, so overriding resource
     * colors does not change this default.
     */
    @JvmField
    @ColorInt
    val bookmarksDeleteIconColor: Int

    /**
     * Falls back to the constant Color.RED, not a resource, so it stays red unless the theme
     * attribute is set.
     */
    @JvmField
    @ColorInt
    val bookmarksDeleteBackgroundColor: Int

    @JvmField
    @DrawableRes
    val bookmarksDragHandleIcon: Int

    @JvmField
    @ColorInt
    val bookmarksDragHandleIconColor: Int

    @ColorInt
    val annotationsBarBackgroundColor: Int

    @ColorInt
    val annotationsBarIconColor: Int

    @DrawableRes
    val annotationsEditIcon: Int

    @DrawableRes
    val annotationsDoneIcon: Int

    @DrawableRes
    val annotationsDeleteIcon: Int

    /**
     * Defaults to black, whereas bookmarksDeleteIconColor defaults to white, so the two delete
     * icons differ unless the theme sets both.
     */
    @ColorInt
    val annotationsDeleteIconColor: Int

    @DrawableRes
    val annotationsDragHandleIcon: Int

    @ColorInt
    val annotationsDragHandleIconColor: Int

    /**
     * The five navigation tab icons are separate attributes, so each tab's drawable can be
     * replaced on its own while the others keep their defaults.
     */
    @JvmField
    @DrawableRes
    val navigationTabOutlineIcon: Int

    @JvmField
    @DrawableRes
    val navigationTabBookmarksIcon: Int

    @JvmField
    @DrawableRes
    val navigationTabAnnotationsIcon: Int

    @JvmField
    @DrawableRes
    val navigationTabEmbeddedFilesIcon: Int

    @JvmField
    @DrawableRes
    val navigationTabDocumentInfoIcon: Int

    @JvmField
    @ColorInt
    val navigationTabIconsColor: Int

    @JvmField
    @ColorInt
    val navigationTabIconsColorSelected: Int

    @JvmField
    @ColorInt
    val navigationTabBackgroundColor: Int

    @ColorInt
    val documentInfoGroupTitleTextColor: Int

    @ColorInt
    val documentInfoItemTitleTextColor: Int

    @ColorInt
    val documentInfoItemValueTextColor: Int

    @ColorInt
    val documentInfoItemValueHintTextColor: Int

    @ColorInt
    val documentInfoGroupIconColor: Int

    @DrawableRes
    val documentInfoContentIcon: Int

    @DrawableRes
    val documentInfoChangesIcon: Int

    @DrawableRes
    val documentInfoSizeIcon: Int

    @ColorInt
    val documentInfoFabBackgroundColor: Int

    @ColorInt
    val documentInfoFabIconColor: Int

    @DrawableRes
    val documentInfoFabEditIcon: Int

    @DrawableRes
    val documentInfoFabDoneIcon: Int

    /**
     * Every property is a val assigned exactly once inside apply. This compiles because apply's
     * contract declares that its lambda runs exactly once. Swapping apply for a call without that
     * contract would break val initialization.
     */
    init {
        // No AttributeSet is passed, so values come only from the theme. The style named by the
        // theme's pspdf__outlineViewStyle attribute is used, and PSPDFKit_OutlineView applies only
        // when the theme does not set that attribute. The array is recycled after apply returns,
        // and the properties hold copied ints, so nothing touches it after recycling.
        context.theme.obtainStyledAttributes(
            null,
            R.styleable.pspdf__OutlineView,
            R.attr.pspdf__outlineViewStyle,
            R.style.PSPDFKit_OutlineView
        ).apply {
            // getColor returns the second argument only when the attribute is missing. The
            // ContextCompat fallback is still resolved each time, even when the theme supplies the
            // color.
            backgroundColor = getColor(R.styleable.pspdf__OutlineView_pspdf__backgroundColor, ContextCompat.getColor(context, R.color.pspdf__color_white))
            // getResourceId returns the referenced resource ID, not a loaded drawable, so the
            // drawable is inflated later by whoever uses the ID.
            listSelector = getResourceId(R.styleable.pspdf__OutlineView_pspdf__listItemSelector, 0)

            defaultTextColor = getColor(R.styleable.pspdf__OutlineView_pspdf__defaultTextColor, ContextCompat.getColor(context, R.color.pspdf__color_black))

            bookmarksBarBackgroundColor = getColor(R.styleable.pspdf__OutlineView_pspdf__bookmarksBarBackgroundColor, ContextCompat.getColor(context, R.color.pspdf__color_white))
            bookmarksBarIconColor = getColor(R.styleable.pspdf__OutlineView_pspdf__bookmarksBarIconColor, ContextCompat.getColor(context, R.color.pspdf__color_black))

            bookmarksCurrentPageColor = getColor(R.styleable.pspdf__OutlineView_pspdf__bookmarksCurrentPageColor, ContextCompat.getColor(context, R.color.pspdf__color))
            // Drawable fallbacks are resource IDs from this library, so a theme that sets none of
            // the icon attributes still gets usable icons.
            bookmarksAddIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__bookmarksAddIcon, R.drawable.pspdf__ic_add)
            bookmarksEditIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__bookmarksEditIcon, R.drawable.pspdf__ic_edit)
            bookmarksDoneIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__bookmarksDoneIcon, R.drawable.pspdf__ic_done)

            groupIndicatorIconColor = getColor(R.styleable.pspdf__OutlineView_pspdf__bookmarksGroupIndicatorIconColor, ContextCompat.getColor(context, R.color.pspdf__color_black))

            bookmarksDeleteIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__bookmarksDeleteIcon, R.drawable.pspdf__ic_delete)
            // When the theme leaves this unset, the result is 0xFFFFFFFF. Color.RED on the next
            // line gives 0xFFFF0000.
            bookmarksDeleteIconColor = getColor(R.styleable.pspdf__OutlineView_pspdf__bookmarksDeleteIconColor, Color.WHITE)
            bookmarksDeleteBackgroundColor = getColor(R.styleable.pspdf__OutlineView_pspdf__bookmarksDeleteBackgroundColor, Color.RED)

            bookmarksDragHandleIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__bookmarksDragHandleIcon, R.drawable.pspdf__ic_drag_handle)
            bookmarksDragHandleIconColor = getColor(R.styleable.pspdf__OutlineView_pspdf__bookmarksDragHandleIconColor, ContextCompat.getColor(context, R.color.pspdf__color_black))

            annotationsBarBackgroundColor = getColor(R.styleable.pspdf__OutlineView_pspdf__annotationsBarBackgroundColor, ContextCompat.getColor(context, R.color.pspdf__color_white))
            annotationsBarIconColor = getColor(R.styleable.pspdf__OutlineView_pspdf__annotationsBarIconColor, ContextCompat.getColor(context, R.color.pspdf__color_black))

            // The annotation edit and done icons reuse the bookmarks' default drawables. They are
            // still separate attributes, so they can be themed independently of the bookmark
            // icons.
            annotationsEditIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__annotationsEditIcon, R.drawable.pspdf__ic_edit)
            annotationsDoneIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__annotationsDoneIcon, R.drawable.pspdf__ic_done)

            annotationsDeleteIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__annotationsDeleteIcon, R.drawable.pspdf__ic_delete)
            // Unlike the bookmarks delete color above, this falls back to a resource color rather
            // than a constant.
            annotationsDeleteIconColor = getColor(R.styleable.pspdf__OutlineView_pspdf__annotationsDeleteIconColor, ContextCompat.getColor(context, R.color.pspdf__color_black))

            annotationsDragHandleIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__annotationsDragHandleIcon, R.drawable.pspdf__ic_drag_handle)
            annotationsDragHandleIconColor = getColor(R.styleable.pspdf__OutlineView_pspdf__annotationsDragHandleIconColor, ContextCompat.getColor(context, R.color.pspdf__color_black))

            navigationTabOutlineIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__navigationTabOutlineIcon, R.drawable.pspdf__ic_outline_view_outline)
            navigationTabBookmarksIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__navigationTabBookmarksIcon, R.drawable.pspdf__ic_outline_view_bookmarks)
            navigationTabAnnotationsIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__navigationTabAnnotationsIcon, R.drawable.pspdf__ic_outline_view_annotations)
            // The embedded files tab falls back to the paperclip file icon rather than a dedicated
            // outline view drawable like the other tabs.
            navigationTabEmbeddedFilesIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__navigationTabEmbeddedFilesIcon, R.drawable.pspdf__file_icon_paperclip)
            navigationTabDocumentInfoIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__navigationTabDocumentInfoIcon, R.drawable.pspdf__ic_outline_view_information)

            // The unselected tab icon color falls back to pspdf__color_gray, and the selected one
            // to pspdf__color. Users of these fields can switch between them to mark the active
            // tab.
            navigationTabIconsColor = getColor(R.styleable.pspdf__OutlineView_pspdf__navigationTabIconsColor, ContextCompat.getColor(context, R.color.pspdf__color_gray))
            navigationTabIconsColorSelected = getColor(R.styleable.pspdf__OutlineView_pspdf__navigationTabIconsColorSelected, ContextCompat.getColor(context, R.color.pspdf__color))
            navigationTabBackgroundColor = getColor(R.styleable.pspdf__OutlineView_pspdf__navigationTabBackgroundColor, ContextCompat.getColor(context, R.color.pspdf__color_white))

            // The four document info text colors fall back to dedicated resources rather than the
            // shared white, black or gray ones, so they can be changed as a group through resource
            // overrides.
            documentInfoGroupTitleTextColor = getColor(R.styleable.pspdf__OutlineView_pspdf__documentInfoGroupTitleTextColor, ContextCompat.getColor(context, R.color.pspdf__document_info_group_title_text_color))
            documentInfoItemTitleTextColor = getColor(R.styleable.pspdf__OutlineView_pspdf__documentInfoItemTitleTextColor, ContextCompat.getColor(context, R.color.pspdf__document_info_item_title_text_color))
            documentInfoItemValueTextColor = getColor(R.styleable.pspdf__OutlineView_pspdf__documentInfoItemValueTextColor, ContextCompat.getColor(context, R.color.pspdf__document_info_item_value_text_color))
            documentInfoItemValueHintTextColor = getColor(R.styleable.pspdf__OutlineView_pspdf__documentInfoItemValueHintTextColor, ContextCompat.getColor(context, R.color.pspdf__document_info_item_value_hint_text_color))
            documentInfoGroupIconColor = getColor(R.styleable.pspdf__OutlineView_pspdf__documentInfoGroupIconColor, ContextCompat.getColor(context, R.color.pspdf__color_gray))
            // The content, changes and size group icons fall back to three different drawables:
            // pspdf__ic_outline, pspdf__ic_info and pspdf__ic_size.
            documentInfoContentIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__documentInfoContentIcon, R.drawable.pspdf__ic_outline)
            documentInfoChangesIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__documentInfoChangesIcon, R.drawable.pspdf__ic_info)
            documentInfoSizeIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__documentInfoSizeIcon, R.drawable.pspdf__ic_size)
            // The floating button background defaults to the same accent resource as the selected
            // tab icons, and its icon defaults to white for contrast.
            documentInfoFabBackgroundColor = getColor(R.styleable.pspdf__OutlineView_pspdf__documentInfoFabBackgroundColor, ContextCompat.getColor(context, R.color.pspdf__color))
            documentInfoFabIconColor = getColor(R.styleable.pspdf__OutlineView_pspdf__documentInfoFabIconColor, ContextCompat.getColor(context, R.color.pspdf__color_white))
            // The edit and done button icons share their defaults with the bookmark and annotation
            // edit and done icons, but each comes from its own attribute.
            documentInfoFabEditIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__documentInfoFabEditIcon, R.drawable.pspdf__ic_edit)
            documentInfoFabDoneIcon = getResourceId(R.styleable.pspdf__OutlineView_pspdf__documentInfoFabDoneIcon, R.drawable.pspdf__ic_done)
        }.recycle()
    }
}
