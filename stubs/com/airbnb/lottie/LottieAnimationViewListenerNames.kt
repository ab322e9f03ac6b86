// Stands for com.airbnb.lottie.LottieAnimationView (its members under renamed names: l, C, E).
package com.airbnb.lottie

import android.animation.Animator

/** LottieAnimationView.addAnimatorListener under its renamed name. */
fun LottieAnimationView.l(listener: Animator.AnimatorListener) {
    addAnimatorListener(listener)
}

/** LottieAnimationView.removeAnimatorListener under its renamed name. */
fun LottieAnimationView.C(listener: Animator.AnimatorListener) {
    removeAnimatorListener(listener)
}

/** LottieAnimationView.playAnimation under its renamed name. */
fun LottieAnimationView.E() {
    playAnimation()
}
