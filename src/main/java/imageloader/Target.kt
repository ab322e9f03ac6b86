package imageloader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * Receives the outcome of one image load: the placeholder while it runs, then the bitmap, or the
 * error drawable with the exception that stopped it.
 */
interface Target {
    fun onStart(placeHolder: Drawable?)

    fun onError(error: Drawable?, ex: Exception?)

    fun onSuccess(result: Bitmap?)
}
