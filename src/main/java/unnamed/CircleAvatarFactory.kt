/*
 * Turns a bitmap into a circular drawable. It centre-crops the bitmap to a square, then wraps it
 * in a RoundedBitmapDrawable whose corner radius rounds it fully.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import kotlin.math.min

object CircleAvatarFactory {

    /**
     * Keeps the centred square of the shorter side; a 400x300 bitmap gives an x offset of
     * 200-150=50 and a 300x300 result.
     */
    private fun cropToSquare(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        var croppedBitmap: Bitmap

        if (width >= height) {
            croppedBitmap = Bitmap.createBitmap(
                bitmap,
                width / 2 - height / 2,
                0,
                height,
                height
            )
        } else {
            croppedBitmap = Bitmap.createBitmap(
                bitmap,
                0,
                height / 2 - width / 2,
                width,
                width
            )
        }

        // createBitmap may hand back the source itself when it is already square
        if (croppedBitmap !== bitmap) {
            // The source is recycled whenever a new bitmap was made, so callers must not draw the
            // bitmap they passed in afterwards.
            bitmap.recycle()
        }
        return croppedBitmap
    }

    /**
     * Create a [RoundedBitmapDrawable] from an input [bitmap].
     */
    fun createRoundedDrawable(context: Context, bitmap: Bitmap?): RoundedBitmapDrawable? {
        // A null bitmap yields null without touching the context.
        return bitmap?.let {
            val croppedBitmap = cropToSquare(it)
            val roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, croppedBitmap)
            roundedBitmapDrawable.setAntiAlias(true)
            roundedBitmapDrawable.setCornerRadius(min(croppedBitmap.width, croppedBitmap.height).toFloat())
            roundedBitmapDrawable
        }
    }

}
