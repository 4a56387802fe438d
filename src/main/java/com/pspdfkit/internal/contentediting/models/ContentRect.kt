package com.pspdfkit.internal.contentediting.models

import android.graphics.PointF

/**
 * Where a text block's content lies relative to its anchor: its offset and its size, in PDF points.
 */
internal class ContentRect(val offset: PointF, val size: PointF)
