/*
 * Decodes an image from a content URI into a bitmap bounded by a requested size, applying EXIF
 * rotation along the way. compressPhoto runs a fixed chain of steps. It reads only the dimensions,
 * works out a fractional shrink ratio, turns that into a BitmapFactory inSampleSize, and builds a
 * matrix that rotates the image and makes up the gap between the two. It then decodes with that
 * matrix and scales once more to fit the bounds or reach a minimum size. One Options object is
 * used first as a bounds query and then as the real decode settings, so setSampleSize must run
 * between decodeBounds and decodeBitmap. Each intermediate bitmap is recycled once it has been
 * replaced.
 */
package com.ixtatia.android.utils.photos

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import java.io.InputStream
import kotlin.math.max
import kotlin.math.min
import android.media.ExifInterface
import unnamed.Logger

class PhotoSizeCompressor(private val context: Context) {

    /**
     * reqWidth/reqHeight bound the result, and minWidth/minHeight, when both are nonzero, force
     * smaller results to be enlarged. Example: a 4000×3000 image into 1024×1024 with clipBound
     * gives a ratio of 3.906, an inSampleSize of 2 and a matrix scale of 0.512. The decode turns
     * 2000×1500 into 1024×768, computeScale then gives 1, and no further scaling happens.
     */
    fun compressPhoto(
        uri: Uri,
        reqWidth: Float,
        reqHeight: Float,
        minWidth: Int,
        minHeight: Int,
        clipBound: Boolean
    ): Bitmap? {
        val decodeBounds = decodeBounds(uri)
        val targetSampleSize = computeSampleSize(decodeBounds, clipBound, reqWidth, reqHeight)
        setSampleSize(decodeBounds, targetSampleSize)
        // Null here means the URI could not be opened to read EXIF data.
        val rotateOrientationMatrix = readOrientationMatrix(uri, targetSampleSize, decodeBounds) ?: return null
        val bitmap = decodeBitmap(uri, decodeBounds, rotateOrientationMatrix) ?: return null

        val decodedWidth = bitmap.width
        val decodedHeight = bitmap.height
        val requiredResize = needsResize(decodedWidth, decodedHeight, minWidth, minHeight)
        val scale = computeScale(
            decodedWidth.toFloat(),
            decodedHeight.toFloat(),
            reqWidth,
            reqHeight,
            minWidth,
            minHeight,
            requiredResize
        )
        val photoWidth = computeTargetWidth(decodedWidth.toFloat(), scale)
        val photoHeight = computeTargetHeight(decodedHeight.toFloat(), scale)

        return scaleBitmap(bitmap, photoWidth, photoHeight, scale, requiredResize)
    }

    /**
     * A zero in either minimum switches the check off entirely; otherwise one side below its
     * minimum is enough.
     */
    private fun needsResize(decodedWidth: Int, decodedHeight: Int, minWidth: Int, minHeight: Int): Boolean {
        return minWidth != 0 &&
                minHeight != 0 &&
                (decodedWidth < minWidth || decodedHeight < minHeight)
    }

    /**
     * inJustDecodeBounds makes BitmapFactory fill outWidth/outHeight without allocating pixels.
     * The options are returned even when the query fails.
     */
    private fun decodeBounds(photoUri: Uri): BitmapFactory.Options {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        var inputStream: InputStream? = null
        try {
            inputStream = context.contentResolver.openInputStream(photoUri)
            BitmapFactory.decodeStream(inputStream, null, options)
        } catch (e: Exception) {
            Logger.error(e, "Failed to decode bitmap")
        } finally {
            inputStream?.close()
        }
        return options
    }

    /**
     * Divides the source size by the requested size on each side. clipBound takes the larger ratio
     * so that both sides fit, otherwise the smaller one is used. The result never drops below 1,
     * so this step never enlarges, and it works on the stored, unrotated dimensions.
     */
    private fun computeSampleSize(options: BitmapFactory.Options, clipBound: Boolean, reqWidth: Float, reqHeight: Float): Float {

        val bitmapWidth = options.outWidth.toFloat()
        val bitmapHeight = options.outHeight.toFloat()
        val widthRatio = bitmapWidth / reqWidth.toFloat()
        val heightRatio = bitmapHeight / reqHeight.toFloat()
        val sampleSize = if (clipBound) {
            max(widthRatio, heightRatio)
        } else {
            min(widthRatio, heightRatio)
        }
        return if (sampleSize < 1f) {
            1f
        } else sampleSize
    }

    private fun computeScale(
        decodedWidth: Float,
        decodedHeight: Float,
        reqWidth: Float,
        reqHeight: Float,
        minWidth: Int,
        minHeight: Int,
        requiredResize: Boolean
    ): Float = if (!requiredResize) {
        // When no minimum applies, a scale above 1 means the decoded bitmap still exceeds the
        // bounds and scaleBitmap shrinks it.
        max(decodedWidth / reqWidth, decodedHeight / reqHeight)
    } else if (decodedWidth < minWidth && decodedHeight > minHeight) {
        decodedWidth / minWidth
    } else if (decodedWidth > minWidth && decodedHeight < minHeight) {
        decodedHeight / minHeight
    } else {
        // Here both sides are short, and the larger ratio lifts only one side to its minimum:
        // 30×40 with a 60×60 minimum gives 0.667 and a 45×60 result.
        max(decodedWidth / minWidth.toFloat(), decodedHeight / minHeight.toFloat())
    }

    /**
     * The value is truncated toward zero, so a side can come out one pixel short.
     */
    private fun computeTargetWidth(decodedWidth: Float, scale: Float): Int = (decodedWidth / scale).toInt()
    private fun computeTargetHeight(decodedHeight: Float, scale: Float): Int = (decodedHeight / scale).toInt()

    /**
     * Switches the options from a bounds query to a real decode; toInt drops the fraction of the
     * ratio.
     */
    private fun setSampleSize(options: BitmapFactory.Options, sampleSize: Float) {
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize.toInt()
        // Odd sample sizes are rounded down to the largest smaller power of two
        if (options.inSampleSize % 2 != 0) {
            // For example, 5 becomes 4 and 3 becomes 2, while 1 stays 1 because the loop never
            // runs.
            var sample = 1
            while (sample * 2 < options.inSampleSize) {
                sample *= 2
            }
            options.inSampleSize = sample
        }
    }

    /**
     * The matrix is applied in one filtered createBitmap pass, and the decoded bitmap is recycled
     * when createBitmap returns a new one. Any Throwable, out-of-memory errors included, is
     * logged, and whatever bitmap was held at that point is returned.
     */
    private fun decodeBitmap(photoUri: Uri, options: BitmapFactory.Options, rotateOrientationMatrix: Matrix): Bitmap? {
        val inputStream: InputStream? = context.contentResolver.openInputStream(photoUri)
        var bitmap: Bitmap? = null
        try {
            bitmap = BitmapFactory.decodeStream(inputStream, null, options)
            if (bitmap != null) {
                val bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, rotateOrientationMatrix, true)
                if (bmp != bitmap) {
                    bitmap.recycle()
                    bitmap = bmp
                }
            }
        } catch (t: Throwable) {
            Logger.error("Failed to create new bitmap")
        } finally {
            inputStream?.close()
        }
        return bitmap
    }

    private fun scaleBitmap(bitmap: Bitmap, photoWidth: Int, photoHeight: Int, scale: Float, requiredResize: Boolean): Bitmap {
        var resizedBitmap: Bitmap = bitmap
        // Without a minimum-size requirement, a scale at or below 1 leaves the bitmap untouched,
        // so this step only shrinks unless requiredResize asks for an enlargement.
        if (scale > 1 || requiredResize) {
            resizedBitmap = Bitmap.createScaledBitmap(bitmap, photoWidth, photoHeight, true)
        }

        // createScaledBitmap can return the same instance when the size already matches, so the
        // source is recycled only when a new bitmap was made.
        if (resizedBitmap != bitmap) {
            bitmap.recycle()
        }
        return resizedBitmap
    }

    /**
     * Combines the EXIF rotation with the leftover downscale; other orientation values, flips
     * included, add no rotation.
     */
    private fun readOrientationMatrix(photoUri: Uri, sample: Float, options: BitmapFactory.Options): Matrix? {
        val inputStream = context.contentResolver.openInputStream(photoUri) ?: return null
        val exif = ExifInterface(inputStream)
        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                matrix.postRotate(90f)
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                matrix.postRotate(180f)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                matrix.postRotate(270f)
            }
        }
        // inSampleSize only shrinks by whole factors, so the rest of the wanted ratio is applied
        // here. A ratio of 5 decodes at 4 and adds a scale of 1/1.25 = 0.8.
        val compressionRatios = sample / options.inSampleSize
        if (compressionRatios > 1) {
            val scale = 1 / compressionRatios
            matrix.postScale(scale, scale)
        }
        inputStream.close()
        return matrix
    }
}
