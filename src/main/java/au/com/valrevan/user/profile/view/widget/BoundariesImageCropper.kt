/*
 * Shows an image under a circular crop guide and extracts the guided square as a fixed-size
 * bitmap. Construction stacks a ZoomImageView and a CropOverlayView, both filling the layout, with
 * the overlay added second so it draws on top. croppedBitmap captures the image view and maps the
 * square the overlay outlines onto a 300x300 bitmap. Both classes read the same margin ratio and
 * centre the square vertically, so the drawn frame and the extracted region line up. animateIn
 * only plays an entry animation on the image.
 */
package au.com.valrevan.user.profile.view.widget

import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import animation.Interpolators
import app.util3.BitmapUtils
import app.zoom.ZoomImageView

class BoundariesImageCropper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs) {

    /**
     * Side length in pixels of the square bitmap that croppedBitmap returns.
     */
    private val cropSize = 300f

    private lateinit var imageView: ZoomImageView
    private lateinit var overlayView: CropOverlayView

    init {
        setupViews()
    }

    private fun setupViews() {
        addImageView()
        addOverlayView()
    }

    private fun addImageView() {
        imageView = ZoomImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        addView(imageView)
    }

    private fun addOverlayView() {
        overlayView = CropOverlayView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

        }
        addView(overlayView)
    }

    fun setImageBitmap(bitmap: Bitmap) {
        imageView.setImageBitmap(bitmap)
    }

    val croppedBitmap: Bitmap
        get() {
            // Captures the image view in ARGB_8888 at factor 1; the !! makes a null capture throw
            // a NullPointerException.
            val originalBitmap = BitmapUtils.captureViewBitmap(
                imageView,
                Bitmap.Config.ARGB_8888,
                1f
            )!!

            // RGB_565 output has no alpha channel, so any transparent parts of the capture do not
            // stay transparent.
            val cropBitmap = Bitmap.createBitmap(cropSize.toInt(), cropSize.toInt(), Bitmap.Config.RGB_565)

            val canvas = Canvas(cropBitmap)

            val imageWidth = originalBitmap.width.toFloat()
            val imageHeight = originalBitmap.height.toFloat()

            // Square around the overlay's circle, vertically centred in the captured image
            val boundaryWidth = imageWidth * (1f - 2 * cropMarginRatio)
            val boundaryHeight = boundaryWidth
            val boundaryTop = (imageHeight / 2f) - (boundaryHeight / 2f)

            // Example: for a 1000x1600 capture with ratio 0.1, the square is 800 wide, its top is
            // 800 - 400 = 400, the scale is 300/800 = 0.375, and the shift is (-37.5, -150), so
            // the square's corner (100, 400) lands at the origin.
            val scale = cropSize / boundaryWidth

            // translate is called before scale, so its offsets are in output pixels, which is why
            // both offsets are multiplied by scale.
            canvas.translate((-imageWidth * cropMarginRatio * scale), (-boundaryTop * scale))
            canvas.scale(scale, scale)
            canvas.drawBitmap(originalBitmap, 0f, 0f, null)

            // The capture is recycled once it has been drawn into cropBitmap, which is what the
            // caller receives.
            originalBitmap.recycle()

            return cropBitmap
        }

    /**
     * Starts the image shrunk, rotated, transparent and offset up and to the left, then after 400
     * ms animates it over 250 ms back to its normal state using the curve from
     * Interpolators.create.
     */
    fun animateIn() {
        imageView.scaleX = 0.6f
        imageView.scaleY = 0.6f
        imageView.rotation = -30f
        imageView.alpha = 0f
        imageView.translationX = -500f
        imageView.translationY = -350f
        imageView.animate()
            .scaleX(1f)
            .scaleY(1f)
            .translationX(0f)
            .translationY(0f)
            .rotation(0f)
            .alpha(1f)
            .setStartDelay(400)
            .setDuration(250)
            .setInterpolator(Interpolators.create(0.7f, 1.5f) as TimeInterpolator)
    }

    companion object {
        /**
         * Read from CropOverlayView so the extracted square uses the same margin as the drawn
         * frame.
         */
        private val cropMarginRatio = CropOverlayView.cropMarginRatio
    }
}
