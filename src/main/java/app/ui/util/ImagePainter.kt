/*
 * Loads an image through ImageLoader while acting as a Compose Painter, a remember observer and
 * the loader's callback target. Each draw or size query builds the current request from derived
 * state and executes it only when it differs from the one last started, so a change in state read
 * by buildRequest starts a new load. Loader callbacks write a placeholder, an error drawable or a
 * bitmap into snapshot state, which invalidates drawing, and a set drawable is drawn instead of
 * the wrapped painter. Being forgotten or abandoned drops the painter and drawable and cancels
 * loading for this target.
 */
package app.ui.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import imageloader.ImageLoader
import imageloader.ImageRequestBuilder
import imageloader.Target
import kotlin.math.roundToInt
import timber.log.Timber

/** Painter that loads its image through [ImageLoader], showing placeholder or error drawables until a bitmap arrives. */
class ImagePainter(
    private val imageLoader: ImageLoader,
    private val buildRequest: (ImageLoader) -> ImageRequestBuilder,
    private val onError: ((Exception) -> Unit)?,
) : Painter(), RememberObserver, Target {

    /**
     * Holds the last request executed, which is compared with the freshly built one so the same
     * request is not loaded again.
     */
    private val result: MutableState<ImageRequestBuilder?> = mutableStateOf(null)
    /**
     * Re-runs buildRequest when any snapshot state it reads changes.
     */
    private val request = derivedStateOf { buildRequest(imageLoader) }
    private val painter = mutableStateOf<Painter>(EmptyPainter)
    private val drawable = mutableStateOf<Drawable?>(null)
    private val alpha = mutableFloatStateOf(DefaultAlpha)
    private val colorFilter = mutableStateOf<ColorFilter?>(null)

    private fun setAlphaState(value: Float) {
        alpha.floatValue = value
    }

    private fun setColorFilterState(value: ColorFilter?) {
        colorFilter.value = value
    }

    private fun setDrawableState(value: Drawable?) {
        drawable.value = value
    }

    /**
     * Clears the drawable because onDraw draws any non-null drawable instead of the painter, which
     * would hide the bitmap.
     */
    private fun setBitmap(image: ImageBitmap) {
        (painterState as? RememberObserver)?.onAbandoned()
        setDrawableState(null)
        setPainter(BitmapPainter(image))
    }

    private fun setPainter(value: Painter) {
        painter.value = value
    }

    private fun setResult(value: ImageRequestBuilder?) {
        result.value = value
    }

    private val alphaState get() = alpha.floatValue
    private val colorFilterState get() = colorFilter.value
    private val drawableState get() = drawable.value
    private fun getResult() = result.value
    private val painterState get() = painter.value
    private val requestState get() = request.value

    // Starts loading when the current request differs from the one last started.
    private fun updateRequest() {
        val request = requestState
        // Read without observation so that setResult writing this state does not invalidate the
        // draw or layout that called this method.
        val result = Snapshot.withoutReadObservation { getResult() }
        if (request != result) {
            setResult(request)
            request.execute(this)
        }
    }

    override fun onStart(placeHolder: Drawable?) {
        setDrawableState(placeHolder)
    }

    override fun onError(error: Drawable?, ex: Exception?) {
        if (ex != null) {
            Timber.e(ex)
            onError?.invoke(ex)
        }
        setDrawableState(error)
    }

    /**
     * A null bitmap leaves the current placeholder or error drawable in place.
     */
    override fun onSuccess(result: Bitmap?) {
        if (result != null) {
            result.asImageBitmap()?.let(::setBitmap)
        }
    }

    /**
     * Returning true tells Painter that this class applies alpha itself; the value is passed on to
     * the wrapped painter in onDraw.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        setAlphaState(alpha)
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        setColorFilterState(colorFilter)
        return true
    }

    override fun onRemembered() = Snapshot.withoutReadObservation { updateRequest() }

    override fun onForgotten() {
        (painterState as? RememberObserver)?.onForgotten()
        setPainter(EmptyPainter)
        setDrawableState(null)
        imageLoader.cancel(this)
    }

    override fun onAbandoned() {
        (painterState as? RememberObserver)?.onAbandoned()
        setPainter(EmptyPainter)
        setDrawableState(null)
        imageLoader.cancel(this)
    }

    /**
     * Also starts loading, since a size query can come before the first draw.
     */
    override val intrinsicSize: Size
        get() {
            updateRequest()
            return painterState.intrinsicSize
        }

    override fun DrawScope.onDraw() {
        updateRequest()
        val drawable = drawableState
        if (drawable != null) {
            val canvas = drawContext.canvas
            // Stretches the drawable to the draw area with rounded pixel sizes, so 99.6 by 50.4
            // becomes 100 by 50.
            drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())
            try {
                canvas.save()
                drawable.draw(canvas.nativeCanvas)
            } finally {
                canvas.restore()
            }
            return
        }
        with(painterState) {
            draw(size, alphaState, colorFilterState)
        }
    }
}
