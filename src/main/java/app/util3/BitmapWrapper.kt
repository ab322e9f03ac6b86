package app.util3

import android.graphics.Bitmap

/**
 * Holds a bitmap so that it can be passed on as one value.
 */
class BitmapWrapper(val bitmap: Bitmap)
