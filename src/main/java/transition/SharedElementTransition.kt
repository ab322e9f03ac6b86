package transition

import androidx.transition.ChangeBounds
import androidx.transition.ChangeClipBounds
import androidx.transition.ChangeTransform
import androidx.transition.TransitionSet

/**
 * The shared element's move between two screens, the same both ways: its bounds, clip and
 * transform change together, over the framework's default duration and interpolation. Screens
 * that want a direction-specific pace use [SharedElementEnterTransition] and
 * [SharedElementReturnTransition].
 */
class SharedElementTransition : TransitionSet() {
    init {
        ordering = ORDERING_TOGETHER
        addTransition(ChangeBounds())
        addTransition(ChangeClipBounds())
        addTransition(ChangeTransform())
    }
}
