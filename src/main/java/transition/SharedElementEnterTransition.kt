package transition

import android.transition.ChangeBounds
import android.transition.ChangeClipBounds
import android.transition.ChangeTransform
import android.transition.TransitionSet
import android.view.animation.DecelerateInterpolator

/**
 * The shared element's move into place as a screen opens: its bounds, clip and transform change
 * together over [duration] ms, slowing down as it lands.
 */
class SharedElementEnterTransition(duration: Long) : TransitionSet() {
    init {
        ordering = ORDERING_TOGETHER
        addTransition(ChangeBounds())
        addTransition(ChangeClipBounds())
        addTransition(ChangeTransform())
        setDuration(duration)
        setInterpolator(DecelerateInterpolator())
    }
}
