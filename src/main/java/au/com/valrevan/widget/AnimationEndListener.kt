/*
 * Adapts Animator.AnimatorListener to one callback: doOnEnd runs when an animation ends, while
 * start, cancel and repeat events do nothing.
 */
package au.com.valrevan.widget

import android.animation.Animator

class AnimationEndListener(private val doOnEnd: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationEnd(animation: Animator) = doOnEnd()
    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
}
