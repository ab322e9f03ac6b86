package image.api

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * Receives the outcome of one image load: the placeholder while it runs, then the bitmap or the
 * error drawable with the exception that stopped it.
 */
interface ImageTarget {
    fun onPrepareLoad(placeHolderDrawable: Drawable?)

    fun onBitmapLoaded(bitmap: Bitmap)

    fun onBitmapFailed(errorDrawable: Drawable?, e: Exception?)
}
