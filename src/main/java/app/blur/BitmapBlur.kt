package app.blur

import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

/**
 * Blurs the receiver in place and returns the same bitmap. ScriptIntrinsicBlur accepts only radii
 * above 0 and up to 25.
 */
fun Bitmap.blur(renderScript: RenderScript, radius: Float): Bitmap {
    val mInputAllocation = Allocation.createFromBitmap(renderScript, this)
    // The output has the same type as the input, so copying back into this bitmap fits exactly.
    val mOutputAllocation = Allocation.createTyped(renderScript, mInputAllocation.type)
    ScriptIntrinsicBlur.create(renderScript, mInputAllocation.element).apply {
        this.setRadius(radius)
        this.setInput(mInputAllocation)
        this.forEach(mOutputAllocation)
    }
    mOutputAllocation.copyTo(this)
    // The passed RenderScript is destroyed here, so callers cannot reuse it.
    renderScript.destroy()
    return this
}
