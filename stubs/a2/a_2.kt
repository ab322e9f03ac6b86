// Stands for androidx.core.view.animation.PathInterpolatorCompat.
package a2

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/** The renamed static helpers of PathInterpolatorCompat that the sources call, each handing on to it. */
object a_2 {
    /** PathInterpolatorCompat.create for a cubic Bezier curve. */
    @JvmStatic
    fun b(controlX1: Float, controlY1: Float, controlX2: Float, controlY2: Float): Interpolator =
        PathInterpolatorCompat.create(controlX1, controlY1, controlX2, controlY2)
}
