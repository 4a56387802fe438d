package com.pspdfkit.compose.provider

import android.graphics.Bitmap
import com.pspdfkit.utils.Size

/**
 * This interface is used to provide access to the document data.
 */
interface DocumentDataProvider {

    val pageCount: Int

    val title: String

    val uid: String

    /**
     * The bitmap arrives through the callback, not as a return value.
     */
    fun getBitmap(index: Int, bitmapCallback: (Bitmap) -> Unit)

    fun getPageSize(index: Int): Size
}
