/*
 * Blurs a bitmap in place with the RenderScript intrinsic blur. The pixels go into an input
 * allocation and are blurred into an output allocation of the same type.
 */
package app.blur

import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

fun Bitmap.blur(renderScript: RenderScript, radius: Float): Bitmap {
    val mInputAllocation = Allocation.createFromBitmap(renderScript, this)
    val mOutputAllocation = Allocation.createTyped(renderScript, mInputAllocation.type)
    val mBlurScript = ScriptIntrinsicBlur.create(renderScript, mInputAllocation.element).apply {
        this.setRadius(radius)
        this.setInput(mInputAllocation)
        this.forEach(mOutputAllocation)
    }
    // The result is written back over the receiver's own pixels, so the caller's bitmap is changed
    // and the same instance is returned.
    mOutputAllocation.copyTo(this)
    // Only the resources created here are destroyed; the passed RenderScript stays usable by callers.
    mBlurScript.destroy()
    mInputAllocation.destroy()
    mOutputAllocation.destroy()
    return this
}
