/*
 * Converts any Drawable into a Bitmap of the requested size and config. A BitmapDrawable whose
 * bitmap already matches the config, or that has no config requested, is returned as it is or
 * scaled. Any other drawable is drawn onto a new bitmap under temporary bounds, and the old bounds
 * are put back afterwards.
 */
package app.graphics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

fun Drawable.toBitmap(width: Int = intrinsicWidth, height: Int = intrinsicHeight, config: Bitmap.Config? = null): Bitmap {
    if (this is BitmapDrawable) {
        if (bitmap == null) {
            throw IllegalArgumentException("bitmap is null")
        }
        // If a different config is requested, the method falls through to the redraw below so that
        // the result gets that config.
        if (config == null || bitmap.config == config) {
            // Fast-path to return original.
            if (width == bitmap.width && height == bitmap.height) {
                // This returns the drawable's own bitmap rather than a copy.
                return bitmap
            }
            return Bitmap.createScaledBitmap(bitmap, width, height, true)
        }
    }

    val oldBounds = bounds
    val oldLeft = oldBounds.left
    val oldTop = oldBounds.top
    val oldRight = oldBounds.right
    val oldBottom = oldBounds.bottom

    // ARGB_8888 is used when no config is given. A drawable with no intrinsic size reports -1, so
    // the default width or height makes createBitmap throw.
    val bitmap = Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)
    setBounds(0, 0, width, height)
    draw(Canvas(bitmap))

    // The original bounds are restored because the drawable was drawn using the temporary 0..width
    // by 0..height bounds.
    setBounds(
        oldLeft,
        oldTop,
        oldRight,
        oldBottom
    )
    return bitmap
}
