package app.util3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * An animator listener for callers that act only when the animation ends: each subclass gives
 * onAnimationEnd, and the start, cancel and repeat callbacks do nothing.
 */
abstract class AnimatorEndListener : AnimatorListenerAdapter() {
    abstract override fun onAnimationEnd(animation: Animator)
}
