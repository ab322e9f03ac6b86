// Stands for androidx.core.view.ViewCompat.
package Y1

import android.view.View
import android.view.animation.Interpolator
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.core.view.ViewPropertyAnimatorListener

/** The renamed static helpers of ViewCompat that the sources call, each handing on to it. */
@Suppress("DEPRECATION")
object b0_2 {
    /** ViewCompat.animate. */
    @JvmStatic
    fun e(view: View): Animator = Animator(ViewCompat.animate(view))

    /** ViewCompat.canScrollVertically; like it, this needs a view. */
    @JvmStatic
    fun f(view: View?, direction: Int): Boolean = ViewCompat.canScrollVertically(view!!, direction)

    /** ViewCompat.setAlpha. */
    @JvmStatic
    fun v0(view: View, value: Float) = ViewCompat.setAlpha(view, value)

    /** ViewCompat.setElevation. */
    @JvmStatic
    fun A0(view: View, elevation: Float) = ViewCompat.setElevation(view, elevation)

    /** ViewCompat.setOnApplyWindowInsetsListener, the listener seeing the insets as [F0_2]. */
    @JvmStatic
    fun H0(view: View, listener: H_2?) = ViewCompat.setOnApplyWindowInsetsListener(view, listener)

    /** ViewCompat.setPivotX. */
    @JvmStatic
    fun J0(view: View, value: Float) = ViewCompat.setPivotX(view, value)

    /** ViewCompat.setPivotX, from whole pixels. */
    @JvmStatic
    fun J0(view: View, value: Int) = ViewCompat.setPivotX(view, value.toFloat())

    /** ViewCompat.setPivotY. */
    @JvmStatic
    fun K0(view: View, value: Float) = ViewCompat.setPivotY(view, value)

    /** ViewCompat.setPivotY, from whole pixels. */
    @JvmStatic
    fun K0(view: View, value: Int) = ViewCompat.setPivotY(view, value.toFloat())

    /** ViewCompat.setRotation. */
    @JvmStatic
    fun M0(view: View, value: Float) = ViewCompat.setRotation(view, value)

    /** ViewCompat.setRotationX. */
    @JvmStatic
    fun N0(view: View, value: Float) = ViewCompat.setRotationX(view, value)

    /** ViewCompat.setRotationY. */
    @JvmStatic
    fun O0(view: View, value: Float) = ViewCompat.setRotationY(view, value)

    /** ViewCompat.setScaleX. */
    @JvmStatic
    fun P0(view: View, value: Float) = ViewCompat.setScaleX(view, value)

    /** ViewCompat.setScaleY. */
    @JvmStatic
    fun Q0(view: View, value: Float) = ViewCompat.setScaleY(view, value)

    /** ViewCompat.setTransitionName. */
    @JvmStatic
    fun U0(view: View, name: String?) = ViewCompat.setTransitionName(view, name)

    /** ViewCompat.setTranslationX. */
    @JvmStatic
    fun V0(view: View, value: Float) = ViewCompat.setTranslationX(view, value)

    /** ViewCompat.setTranslationX, from whole pixels. */
    @JvmStatic
    fun V0(view: View, value: Int) = ViewCompat.setTranslationX(view, value.toFloat())

    /** ViewCompat.setTranslationY. */
    @JvmStatic
    fun W0(view: View, value: Float) = ViewCompat.setTranslationY(view, value)

    /**
     * Stands for androidx.core.view.ViewPropertyAnimatorCompat, which [e] hands out; each renamed
     * member hands on to [animator] and returns this for chaining.
     */
    class Animator(val animator: ViewPropertyAnimatorCompat) {
        /** alpha. */
        fun b(value: Float): Animator = apply { animator.alpha(value) }

        /** setDuration. */
        fun f(duration: Long): Animator = apply { animator.setDuration(duration) }

        /** setInterpolator. */
        fun g(interpolator: Interpolator?): Animator = apply { animator.setInterpolator(interpolator) }

        /** setListener. */
        fun h(listener: ViewPropertyAnimatorListener?): Animator = apply { animator.setListener(listener) }

        /** setStartDelay. */
        fun j(delay: Long): Animator = apply { animator.setStartDelay(delay) }

        /** start. */
        fun l() = animator.start()

        /** translationX. */
        fun m(value: Float): Animator = apply { animator.translationX(value) }
    }
}
