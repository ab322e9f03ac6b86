package imaging

import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

/**
 * A blurred copy of this bitmap: RenderScript's Gaussian blur with [radius] (0 to 25 pixels,
 * clamped). The bitmap itself is left as it is.
 */
@Suppress("DEPRECATION")
fun Bitmap.blur(renderScript: RenderScript, radius: Float): Bitmap {
    val output = copy(Bitmap.Config.ARGB_8888, true)
    val input = Allocation.createFromBitmap(renderScript, output)
    val result = Allocation.createTyped(renderScript, input.type)
    ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript)).apply {
        setRadius(radius.coerceIn(0.1f, 25f))
        setInput(input)
        forEach(result)
        destroy()
    }
    result.copyTo(output)
    input.destroy()
    result.destroy()
    return output
}
