// Stands for androidx.transition.Transition.
package e3

import android.animation.TimeInterpolator
import androidx.transition.Transition

/**
 * The renamed form of Transition, as the fragments hold it. Every o_2 is backed by a real
 * Transition ([transition]); the renamed members hand on to it.
 */
interface o_2 {
    /** The real Transition. */
    fun transition(): Transition

    /** setDuration. */
    fun f0(duration: Long): o_2

    /** setInterpolator. */
    fun h0(interpolator: TimeInterpolator?): o_2
}
