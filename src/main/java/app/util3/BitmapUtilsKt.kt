/*
 * Extension that wraps a Bitmap in a new BitmapWrapper.
 */
package app.util3

import android.graphics.Bitmap

fun Bitmap.wrapBitmap() = BitmapWrapper(this)
