package com.pspdfkit.internal.bookmarks

import android.graphics.Bitmap
import com.pspdfkit.bookmarks.Bookmark
import com.pspdfkit.utils.Size
import io.reactivex.rxjava3.core.l_2

/**
 * A thing that knows how to handle some of the metadata associated with bookmarks, like
 * thumbnails, page text, or labels.
 */
internal interface BookmarkMetadata {
    /**
     * Gets the thumbnail for this bookmark.
     *
     * @return a reactive source emitting the thumbnail image.
     */
    fun getPageThumbnail(bookmark: Bookmark, thumbnailSize: Size): l_2<Bitmap?>

    /**
     * Gets the cached page text synchronously.
     *
     * @param bookmark the bookmark for which you want to get text for.
     * @return the page text we have for this tag.
     */
    fun getCachedPageText(bookmark: Bookmark): String

    /**
     * Gets the text of the page implicitly referenced by this bookmark.
     *
     * @param bookmark the bookmark for which you want to get text for.
     * @return the page text we have for this tag.
     */
    fun getPageText(bookmark: Bookmark): l_2<String>

    /**
     * Gets the page label, the title which is displayed to the user for the page pointed to by the bookmark.
     *
     * @param bookmark the bookmark for which you want to get the label for.
     * @return the page label string we have for this tag.
     */
    fun getPageLabel(bookmark: Bookmark): String
}
