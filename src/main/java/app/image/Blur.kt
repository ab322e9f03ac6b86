/*
 * Declares a single operation that turns a background bitmap into a blurred bitmap.
 */
package app.image

import android.graphics.Bitmap

interface Blur {
    fun blur(backgroundBitmap: Bitmap): Bitmap
}
