// Stands for com.airbnb.lottie.LottieAnimationView (its members under renamed names: n, D, z).
package com.airbnb.lottie

/** LottieAnimationView.pauseAnimation under its renamed name. */
fun LottieAnimationView.z() {
    pauseAnimation()
}
