package util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.core.graphics.drawable.toBitmap
import image.api.ImageLoader
import image.api.ImageRequestBuilder
import image.api.ImageTarget

/**
 * A painter for the image that request loads through this loader. Keyed only on key: a different
 * request with the same key keeps the first painter.
 */
@Composable
fun ImageLoader.rememberPainter(
    key: Any? = null,
    request: (ImageLoader) -> ImageRequestBuilder,
): Painter = remember(key) { LoaderPainter(this, request) }

/**
 * Paints what one load gives: the placeholder drawable while it runs, then the bitmap, or the error
 * drawable if it fails. The load starts when the painter enters the composition and is cancelled
 * when it leaves.
 */
internal class LoaderPainter(
    private val loader: ImageLoader,
    private val request: (ImageLoader) -> ImageRequestBuilder,
) : Painter(), RememberObserver, ImageTarget {

    private var current: Painter? by mutableStateOf(null)
    private var alpha: Float = DefaultAlpha
    private var colorFilter: ColorFilter? = null

    override val intrinsicSize: Size
        get() = current?.intrinsicSize ?: Size.Unspecified

    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override fun DrawScope.onDraw() {
        current?.let { painter -> with(painter) { draw(size, alpha, colorFilter) } }
    }

    override fun onRemembered() {
        request(loader).into(this)
    }

    override fun onForgotten() {
        loader.cancel(this)
    }

    override fun onAbandoned() {
        loader.cancel(this)
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        current = placeHolderDrawable?.toPainter()
    }

    override fun onBitmapLoaded(bitmap: Bitmap) {
        current = BitmapPainter(bitmap.asImageBitmap())
    }

    override fun onBitmapFailed(errorDrawable: Drawable?, e: Exception?) {
        current = errorDrawable?.toPainter()
    }

    // A drawable with no intrinsic size (a plain colour) is drawn as one pixel, stretched.
    private fun Drawable.toPainter(): Painter = BitmapPainter(
        toBitmap(
            width = intrinsicWidth.coerceAtLeast(1),
            height = intrinsicHeight.coerceAtLeast(1),
        ).asImageBitmap()
    )
}
