// Stands for androidx.core.view.animation.PathInterpolatorCompat.
package animation

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/**
 * PathInterpolatorCompat under a renamed name: create hands on to its own.
 */
object Interpolators {

    /** PathInterpolatorCompat.create: a quadratic Bezier curve with the one control point given. */
    fun create(controlX: Float, controlY: Float): Interpolator = PathInterpolatorCompat.create(controlX, controlY)
}
