/*
 * Immutable, kotlinx-serializable holder of two floats, bottom and top.
 */
package com.pspdfkit.internal.contentediting.models

import kotlinx.serialization.Serializable

/**
 * Both constructor properties are encoded under their own names.
 */
@Serializable
internal class LineSpacing(val bottom: Float, val top: Float)
