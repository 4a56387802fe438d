@file:JvmName("NativeConverters")

package com.pspdfkit.internal.core

import android.graphics.RectF
import com.pspdfkit.document.PdfBox
import com.pspdfkit.internal.jni.NativePdfBox
import com.pspdfkit.internal.jni.NativeRectDescriptor

// Stand-in for the PDF SDK core's converters between its API and native types (the SDK is not
// served by any registry): only the functions the tree calls.

/** The rectangles of the descriptors, in their order. */
fun nativeRectDescriptorsToRects(descriptors: List<NativeRectDescriptor>): List<RectF> =
    descriptors.map { it.rect }

/** The native box of the same name. */
fun PdfBox.pdfBoxToNativePdfBox(): NativePdfBox = NativePdfBox.valueOf(name)

/** A native scale; the stand-in native scale keeps nothing (the core's measurements are not rebuilt). */
fun com.pspdfkit.annotations.measurements.Scale.scaleToNativeMeasurementScale(): com.pspdfkit.internal.jni.NativeMeasurementScale =
    com.pspdfkit.internal.jni.NativeMeasurementScale()
