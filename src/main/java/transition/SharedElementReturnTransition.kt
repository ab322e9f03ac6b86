package transition

import android.transition.ChangeBounds
import android.transition.ChangeClipBounds
import android.transition.ChangeTransform
import android.transition.TransitionSet
import android.view.animation.AccelerateInterpolator

/**
 * The shared element's move back to the calling screen as this one closes: its bounds, clip and
 * transform change together over [duration] ms, speeding up as it leaves.
 */
class SharedElementReturnTransition(duration: Long) : TransitionSet() {
    init {
        ordering = ORDERING_TOGETHER
        addTransition(ChangeBounds())
        addTransition(ChangeClipBounds())
        addTransition(ChangeTransform())
        setDuration(duration)
        setInterpolator(AccelerateInterpolator())
    }
}
