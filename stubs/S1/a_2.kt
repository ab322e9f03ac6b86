// Stands for androidx.core.math.MathUtils.
package S1

import androidx.core.math.MathUtils

/** The renamed static helpers of MathUtils that the sources call, each handing on to it. */
object a_2 {
    /** MathUtils.clamp for floats. */
    @JvmStatic
    fun a(value: Float, min: Float, max: Float): Float = MathUtils.clamp(value, min, max)

    /** MathUtils.clamp for ints. */
    @JvmStatic
    fun b(value: Int, min: Int, max: Int): Int = MathUtils.clamp(value, min, max)
}
