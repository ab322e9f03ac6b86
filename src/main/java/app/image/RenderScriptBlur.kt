/*
 * Produces a blurred, downscaled copy of a bitmap. It draws the source into a smaller ARGB_8888
 * bitmap through an optional color filter. It then runs a RenderScript intrinsic blur over that
 * bitmap and writes the result back into the same smaller bitmap, which is returned instead of the
 * source.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

class RenderScriptBlur(
    private val renderScript: RenderScript,
    private val factor: Float,
    private val radius: Float,
    private val colorFilter: ColorFilter?
) : Blur {

    @Suppress("PrivateResource")
    override fun blur(backgroundBitmap: Bitmap): Bitmap {
        // Blur a downscaled copy to keep the work cheap
        val width = (backgroundBitmap.width / factor).toInt()
        // Each dimension is divided by factor and truncated, so a 1080x1921 source with factor 4
        // gives 270x480.
        val height = (backgroundBitmap.height / factor).toInt()

        val inputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val paint = Paint().apply {
            if (null != this@RenderScriptBlur.colorFilter) colorFilter = this@RenderScriptBlur.colorFilter
        }

        Canvas(inputBitmap).apply {
            // Scaling by 1/factor makes the whole source fit the smaller canvas when it is drawn
            // at the origin.
            scale(1f / factor, 1f / factor)
            drawBitmap(backgroundBitmap, 0.0f, 0.0f, paint)
        }

        val input = Allocation.createFromBitmap(renderScript, inputBitmap)
        // The output reuses the input's type, so copyTo can write it straight back into
        // inputBitmap.
        val output = Allocation.createTyped(renderScript, input.type)

        ScriptIntrinsicBlur.create(renderScript, input.element).apply {
            setInput(input)
            setRadius(radius)
            forEach(output)
        }

        output.copyTo(inputBitmap)
        return inputBitmap
    }
}
