/*
 * Turns an image, read from a content uri or a DataProvider, into either a decoded Bitmap or
 * encoded BitmapData that fits the size limits from DrawingUtils. The public entry points get
 * BitmapInfo metadata and a lambda that opens a fresh InputStream on each call, then hand both to
 * the private readBitmap or decodeBitmap. decodeBitmap samples the image down while decoding,
 * scales it into the limits and applies the EXIF orientation through postNormalizeOrientation.
 * readBitmap either returns the source bytes untouched or decodes, rotates and re-encodes the
 * image as PNG or JPEG.
 */
package com.pspdfkit.internal.utilities.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.media.ExifInterface
import android.net.Uri
import com.pspdfkit.document.providers.DataProvider
import com.pspdfkit.internal.Modules
import com.pspdfkit.internal.document.providers.InputStreamAdapter
import com.pspdfkit.internal.utilities.DrawingUtils
import com.pspdfkit.internal.utilities.FileUtils
import com.pspdfkit.internal.utilities.MathUtils
import io.reactivex.rxjava3.core.u_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

@Suppress("unused")
internal class BitmapUtils {
    companion object {
        /**
         * Android ignores the quality value for PNG, which is lossless, so this only fills the
         * required argument.
         */
        const val PNG_QUALITY = 100
        /**
         * Used for every JPEG re-encode in readBitmap.
         */
        const val JPEG_QUALITY = 99

        /**
         * Compared with metadata.mimeType by exact string equality to choose the output format.
         */
        const val MIME_TYPE_PNG = "image/png"
        const val MIME_TYPE_JPEG = "image/jpeg"

        /**
         * Load bitmap image from the given uri. Image will be scaled
         * down to the maximum image dimensions. These constraints will be also used to
         * sample down image on decode.
         *
         * The image will have an orientation normalized to 1.
         *
         * @param metadata Parsed image metadata, or null to parse it from the image.
         */
        @JvmStatic
        @Throws(IOException::class)
        @JvmOverloads
        fun decodeBitmap(
            context: Context,
            imageUri: Uri,
            metadata: BitmapInfo? = null
        ): Bitmap {

            // Metadata passed in by the caller skips a second parse of the same uri.
            val parsedMetadata = metadata ?: BitmapInfo.parse(context, imageUri)

            // The stream is only opened inside decodeBitmap, and the uri string is used only in
            // its error messages.
            return decodeBitmap(parsedMetadata, { FileUtils.openInputStream(context, imageUri) }, imageUri.toString())
        }

        /**
         * Load bitmap image data. Image will be scaled down to one of max dimensions.
         * Image will be rotated to match upright position, any additional rotation and
         * dimension constrains will be taken into consideration produced image.
         *
         * Original image format will be preserved if image isn't modified, otherwise
         * default compression will be used.
         *
         * @param imageUri Uri to the image document asset.
         * @param rotation Additional rotation for image.
         */
        @JvmStatic
        @Throws(IOException::class)
        @JvmOverloads
        fun readBitmap(context: Context, imageUri: Uri, rotation: Int = 0): BitmapData {
            val metadata = BitmapInfo.parse(context, imageUri)
            // The factory opens a new stream each time it is called, independent of whatever
            // BitmapInfo.parse read.
            return readBitmap(metadata, { FileUtils.openInputStream(context, imageUri) }, rotation, imageUri.toString())
        }

        @JvmStatic
        fun readBitmapAsync(context: Context, imageUri: Uri): u_2<BitmapData> {
            // Defers the synchronous readBitmap(context, imageUri) into the lambda and schedules
            // it on the IO scheduler from Modules threading, so the Uri is read off the caller's
            // thread.
            return u_2
                .z { readBitmap(context, imageUri) }
                .M(Modules.getThreading().getIoScheduler(10))
        }

        /**
         * Same path as the Uri overload, with the stream opened through an InputStreamAdapter and
         * the provider's title, or its toString when the title is null, used in error messages.
         */
        @Throws(IOException::class)
        @JvmStatic
        fun decodeBitmap(
            dataProvider: DataProvider,
            metadata: BitmapInfo?
        ): Bitmap = decodeBitmap(
            metadata = metadata ?: BitmapInfo.parse(dataProvider),
            inputStreamFactory = { InputStreamAdapter(dataProvider) },
            name = dataProvider.title ?: dataProvider.toString()
        )

        /**
         * Unlike decodeBitmap, metadata is always parsed here and can't be supplied.
         */
        @Throws(IOException::class)
        @JvmStatic
        @JvmOverloads
        fun readBitmap(
            dataProvider: DataProvider,
            rotation: Int = 0
        ): BitmapData = readBitmap(
            metadata = BitmapInfo.parse(dataProvider),
            inputStreamFactory = { InputStreamAdapter(dataProvider) },
            additionalRotation = rotation,
            name = dataProvider.title ?: dataProvider.toString()
        )

        @Throws(IOException::class)
        private fun readBitmap(
            metadata: BitmapInfo,
            inputStreamFactory: () -> InputStream,
            additionalRotation: Int,
            name: String
        ): BitmapData {
            // Keeps the sign, so 450 becomes 90 and -90 stays -90, and any multiple of 360 becomes
            // 0 and skips rotation.
            var rotation = additionalRotation % 360
            var outputWidth = metadata.width
            var outputHeight = metadata.height
            // Stays null for any MIME type other than JPEG or PNG, which rules out the byte copy
            // below.
            var compressFormat: Bitmap.CompressFormat? = null
            // Metadata dimensions equal to these clamped values mean the image already fits the
            // limits.
            val imageWidth = DrawingUtils.clampImageWidthToMaximum(outputWidth, -1, null)
            val imageHeight = DrawingUtils.clampImageHeightToMaximum(outputHeight, -1, null)
            if (metadata.mimeType == MIME_TYPE_JPEG) {
                compressFormat = Bitmap.CompressFormat.JPEG
            } else if (metadata.mimeType == MIME_TYPE_PNG) {
                compressFormat = Bitmap.CompressFormat.PNG
            }
            // Source bytes are returned as-is only for a JPEG or PNG that already fits the limits,
            // has EXIF orientation NORMAL (UNDEFINED does not qualify) and needs no extra
            // rotation; any other case goes through decode and re-encode.
            if ((compressFormat == Bitmap.CompressFormat.JPEG || compressFormat == Bitmap.CompressFormat.PNG) && outputWidth == imageWidth && outputHeight == imageHeight && metadata.exifOrientation == ExifInterface.ORIENTATION_NORMAL && rotation == 0) {
                val inputStream = inputStreamFactory()
                // The whole stream is read into memory before it is closed.
                val bytes = FileUtils.readToArray(inputStream)
                inputStream.close()
                return BitmapData(bytes, outputWidth, outputHeight, compressFormat!!)
            }
            // The clamped limits are passed in so decodeBitmap doesn't compute them again.
            val bitmap = decodeBitmap(metadata, inputStreamFactory, name, imageWidth, imageHeight)
            val bitmapBuffer: Bitmap
            // Rotating a bitmap by 90 or 270 degrees swaps its width and height, so a 400x300
            // image becomes 300x400.
            if (rotation != 0) {
                val transformation = Matrix()
                transformation.postRotate(rotation.toFloat())
                bitmapBuffer = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, transformation, true)
            } else {
                bitmapBuffer = bitmap
            }
            // The dimensions are taken after any extra rotation, so they describe the encoded image.
            outputWidth = bitmapBuffer.width
            outputHeight = bitmapBuffer.height
            val output = ByteArrayOutputStream()
            // PNG is kept for PNG sources and for any bitmap with alpha, because JPEG has no alpha
            // channel; every other format, including non-JPEG sources, ends up as JPEG.
            if (compressFormat == Bitmap.CompressFormat.PNG || bitmapBuffer.hasAlpha()) {
                bitmapBuffer.compress(Bitmap.CompressFormat.PNG, PNG_QUALITY, output)
                compressFormat = Bitmap.CompressFormat.PNG
            } else {
                bitmapBuffer.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, output)
                compressFormat = Bitmap.CompressFormat.JPEG
            }
            // Only the encoded bytes are returned, so the pixel buffer is released right after
            // compression.
            bitmapBuffer.recycle()
            return BitmapData(output.toByteArray(), outputWidth, outputHeight, compressFormat)
        }

        @Throws(IOException::class)
        private fun decodeBitmap(
            metadata: BitmapInfo,
            inputStreamFactory: () -> InputStream,
            name: String,
            requiredTargetWidth: Int? = null,
            requiredTargetHeight: Int? = null
        ): Bitmap {
            val outWidth = metadata.width
            val outHeight = metadata.height
            // Callers that already clamped pass their values; otherwise the limits come from the
            // metadata dimensions.
            val maxImageWidth = requiredTargetWidth ?: DrawingUtils.clampImageWidthToMaximum(outWidth, -1, null)
            val maxImageHeight = requiredTargetHeight ?: DrawingUtils.clampImageHeightToMaximum(outHeight, -1, null)

            val bitmap = try {
                // use closes the stream even when decoding throws.
                inputStreamFactory().use { inStream ->
                    // Calculate the sample size and decode the image.
                    val boundsOptions = BitmapFactory.Options()
                    // For a 4000x3000 image with limits of 2000x1500, scaleX and scaleY are both
                    // 2, and sampleScale is 2.
                    val scaleX = Math.ceil((outWidth / maxImageWidth.toFloat()).toDouble()).toInt()
                    val scaleY = Math.ceil((outHeight / maxImageHeight.toFloat()).toDouble()).toInt()
                    val sampleScale = Math.max(scaleX, scaleY)
                    // BitmapFactory shrinks each side by this factor while decoding, which keeps a
                    // very large source from being fully loaded into memory.
                    boundsOptions.inSampleSize = MathUtils.ceilToPowerOf2(sampleScale)

                    // A null result here, an image the decoder can't read, turns into the "Could
                    // not decode bitmap" IOException below.
                    BitmapFactory.decodeStream(inStream, null, boundsOptions)
                }
            } catch (e: IOException) {
                // Open and read failures are wrapped with the image name, keeping the cause.
                throw IOException("Could not open image input stream: $name", e)
            } ?: throw IOException("Could not decode bitmap: $name")

            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height
            // Sampling can leave the bitmap larger than the limits, since it works in whole
            // factors; any such excess is removed by the scaling branch.
            val imageWidth = Math.min(bitmapWidth, maxImageWidth)
            val imageHeight = Math.min(bitmapHeight, maxImageHeight)

            val resultBitmap: Bitmap
            // Both decoded sides within limits means no scaling is needed, only orientation.
            if (bitmapWidth == imageWidth && bitmapHeight == imageHeight) {
                // NORMAL also goes through here and gets an identity matrix, while UNDEFINED
                // returns the decoded bitmap directly.
                if (metadata.exifOrientation != ExifInterface.ORIENTATION_UNDEFINED) {
                    // Image doesn't have to be resized but still need to preserve its orientation.
                    val matrix = Matrix()
                    BitmapUtils.postNormalizeOrientation(matrix, metadata.exifOrientation)
                    resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true)
                } else {
                    resultBitmap = bitmap
                }
            } else {
                // Decoded bitmap have to be transformed.
                val imageDimension = RectF(0F, 0F, bitmapWidth.toFloat(), bitmapHeight.toFloat())
                val targetDimension = RectF(0F, 0F, imageWidth.toFloat(), imageHeight.toFloat())
                val matrix = Matrix()
                // CENTER keeps the aspect ratio, so a 3000x2000 bitmap in a 2000x2000 target is
                // scaled by 2/3 to 2000x1333.
                matrix.setRectToRect(imageDimension, targetDimension, Matrix.ScaleToFit.CENTER)
                // Post-concatenated, so the orientation applies after scaling; createBitmap then
                // fits the output to the transformed bounds.
                BitmapUtils.postNormalizeOrientation(matrix, metadata.exifOrientation)

                resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true)
            }
            return resultBitmap
        }

        /**
         * Maps each EXIF orientation onto matrix operations that bring the image upright; values
         * that match no branch leave the matrix unchanged.
         */
        private fun postNormalizeOrientation(matrix: Matrix, orientation: Int) {
            when (orientation) {
                ExifInterface.ORIENTATION_NORMAL -> Unit // No transform.
                ExifInterface.ORIENTATION_UNDEFINED -> Unit // No transform.
                // A negative scale on one axis mirrors the image across the other axis.
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1f, 1f)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1f, -1f)
                // Transpose is a 90-degree rotation followed by a horizontal mirror; transverse
                // does the same with 270 degrees.
                ExifInterface.ORIENTATION_TRANSPOSE -> {
                    matrix.postRotate(90f)
                    matrix.postScale(-1f, 1f)
                }
                // Positive postRotate angles turn clockwise on screen, matching the clockwise
                // rotation that EXIF ROTATE_90 asks for.
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    matrix.postRotate(270f)
                    matrix.postScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            }
        }
    }
}
