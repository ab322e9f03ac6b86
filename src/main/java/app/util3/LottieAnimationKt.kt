package app.util3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.C
import com.airbnb.lottie.E
import com.airbnb.lottie.l
import kotlin.math.abs

/**
 * Returns the listener so the caller can keep a reference to it.
 */
fun LottieAnimationView.addOnEndListener(func: () -> Unit): Animator.AnimatorListener {
    val listener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            func()
            // Runs after func, on every end event this listener receives.
            C(this)
        }
    }
    l(listener)
    return listener
}

/*
    Plays forwards up to the end frame if it is after the current frame, otherwise backwards down to it.
 */
fun LottieAnimationView.playToFrame(endFrame: Int, animSpeed: Float) {
    // The direction comes only from the frame comparison; the sign of animSpeed is ignored. From
    // frame 10 to 30 at -1.5, the speed becomes 1.5 with max frame 30.
    val speedAbs = abs(animSpeed)
    // An end frame equal to the current frame takes the backwards branch.
    when ((endFrame > frame)) {
        true -> {
            setSpeed(speedAbs)
            setMaxFrame(endFrame)
        }

        false -> {
            setSpeed(-speedAbs)
            setMinFrame(endFrame)
        }
    }
    E()
}
