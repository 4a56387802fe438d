package com.pspdfkit.internal.ui.dialog.stamps.composables

import android.annotation.SuppressLint
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.drawable.toBitmap
import com.pspdfkit.annotations.StampAnnotation
import com.pspdfkit.annotations.stamps.PredefinedStampType
import com.pspdfkit.annotations.stamps.StampPickerItem
import com.pspdfkit.internal.annotations.drawing.StampDrawable
import com.pspdfkit.internal.utilities.ViewUtils
import mainthread.SchedulerProvider

/** Displays a stamp picker item */
@SuppressLint("CheckResult")
@Composable
internal fun StampGridItem(modifier: Modifier, item: StampPickerItem) {
    // The context feeds both the drawable and the async render, so the stamp is sized and themed
    // for the screen this item is composed on.
    val context = LocalContext.current

    // Holds the stamp bitmap after it has been generated asynchronously.
    var stampBitmap by remember { mutableStateOf<Bitmap?>(null) }

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Render the bitmap
        when {
            // Draws the stamp using a StampDrawable unless only a bitmap is provided.
            item.appearanceStreamGenerator != null || item.bitmap == null -> {
                DisposableEffect(item, context) {
                // Page index 0 is used only to build a temporary annotation for previewing; it is
                // never added to a document.
                val stampAnnotation: StampAnnotation = item.createStampAnnotation(0)
                val stampDrawable = StampDrawable(context, stampAnnotation)
                val boundingBox = stampAnnotation.boundingBox
                // The box is sorted first so that width() and height() come out positive whatever
                // corner order the annotation reports.
                boundingBox.sort()
                stampDrawable.setIntrinsicSize(
                    ViewUtils.dpToPx(context, boundingBox.width()).toInt(),
                    ViewUtils.dpToPx(context, boundingBox.height()).toInt()
                )
                // Use the toBitmap extension from androidx.core to convert the stamp drawable to a bitmap.
                stampBitmap = stampDrawable.toBitmap()

                // If the stamp item has an appearance stream generator we render it asynchronously to a bitmap.
                val subscription = if (item.appearanceStreamGenerator != null) {
                    // The synchronous drawable bitmap stays on screen until this emits. The result
                    // replaces it through state, which triggers recomposition. This runs again only
                    // when the item or context changes, and the subscription is disposed on leaving.
                    item.renderAppearanceStreamToBitmapAsync(context)
                        .subscribeOn(SchedulerProvider.io())
                        .subscribe { bitmap ->
                            stampBitmap = bitmap
                        }
                } else {
                    null
                }
                onDispose { subscription?.dispose() }
                }
            }
            // Reached only when no generator is set and a bitmap is present, because the first
            // branch takes every other case.
            item.bitmap != null -> {
                // this is only executed when the bitmap argument is specified directly and the item does not specify an appearance stream generator.
                val bitmap = item.bitmap
                if (bitmap != null) {
                    // The PDF size is truncated to whole pixels. A default size below 1 gives 0,
                    // and createScaledBitmap rejects a zero width or height. The scaled bitmap is
                    // remembered, so recomposition writes the same one back.
                    stampBitmap = remember(item) {
                        Bitmap.createScaledBitmap(
                            bitmap,
                            item.defaultPdfWidth.toInt(),
                            item.defaultPdfHeight.toInt(),
                            false
                        )
                    }
                }
            }
            else -> {}
        }

        // Draws the stamp bitmap.
        stampBitmap?.let {
            // Nothing is drawn until a bitmap exists, so the box stays empty and centred until
            // then.
            Image(
                bitmap = it.asImageBitmap(),
                contentDescription = item.title,
                contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * Preview of [StampGridItem].
 */
@Composable
internal fun StampGridItemPreview() {
    val context = LocalContext.current
    // Create a stamp picker item from a predefined stamp type.
    val rejectItem = StampPickerItem.fromPredefinedType(context, PredefinedStampType.APPROVED).build()

    // The item is built from APPROVED despite the variable name.
    StampGridItem(modifier = Modifier.fillMaxWidth(), item = rejectItem)
}
