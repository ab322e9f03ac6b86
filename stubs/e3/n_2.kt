// Stands for androidx.transition.Slide.
package e3

import android.animation.TimeInterpolator
import androidx.transition.Slide
import androidx.transition.Transition

/** The renamed form of Slide (from the given edge): it is one, and an [o_2], as [d_2] is a Fade. */
open class n_2(slideEdge: Int) : Slide(slideEdge), o_2 {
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
