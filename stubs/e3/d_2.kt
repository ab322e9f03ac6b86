// Stands for androidx.transition.Fade.
package e3

import android.animation.TimeInterpolator
import androidx.transition.Fade
import androidx.transition.Transition

/** The renamed form of Fade: it is one, and an [o_2]. */
open class d_2 : Fade(), o_2 {
    override fun transition(): Transition = this

    override fun f0(duration: Long): o_2 {
        setDuration(duration)
        return this
    }

    override fun h0(interpolator: TimeInterpolator?): o_2 {
        setInterpolator(interpolator)
        return this
    }
}
