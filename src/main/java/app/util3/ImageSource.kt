package app.util3

/**
 * PhotoViewer names the wrapped bitmap that Bitmap.wrapBitmap() makes an image source; it is the
 * same class.
 */
typealias ImageSource = BitmapWrapper
