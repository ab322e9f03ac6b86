// Stands for com.airbnb.lottie.LottieAnimationView (its members under renamed names: y, A, q).
package com.airbnb.lottie

/** LottieAnimationView.loop under its renamed name. */
@Suppress("DEPRECATION")
fun LottieAnimationView.y(loop: Boolean) {
    loop(loop)
}

/** LottieAnimationView.playAnimation under its renamed name. */
fun LottieAnimationView.A() {
    playAnimation()
}

/** LottieAnimationView.cancelAnimation under its renamed name. */
fun LottieAnimationView.q() {
    cancelAnimation()
}
