// Stands for com.airbnb.lottie.LottieAnimationView (its members under renamed names: y, A).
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
