/*
 * Mutable rectangle whose top lies above its bottom, as in PDF space, so height is top minus
 * bottom; toRectF copies the fields unchanged.
 */
package com.pspdfkit.internal.model

import android.graphics.RectF

data class PdfRect(var left: Float = 0f, var top: Float = 0f, var right: Float = 0f, var bottom: Float = 0f) {
    fun width(): Float {
        return right - left
    }

    /**
     * For example, top 700 and bottom 100 give a height of 600.
     */
    fun height(): Float {
        return top - bottom
    }

    fun set(left: Float, top: Float, right: Float, bottom: Float) {
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
    }

    fun set(src: RectF) {
        left = src.left
        top = src.top
        right = src.right
        bottom = src.bottom
    }

    fun toRectF(): RectF {
        return RectF(left, top, right, bottom)
    }
}
