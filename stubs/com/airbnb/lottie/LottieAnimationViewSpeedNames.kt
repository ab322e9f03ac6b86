// Stands for com.airbnb.lottie.LottieAnimationView (its member under a renamed name: F).
package com.airbnb.lottie

/** LottieAnimationView.reverseAnimationSpeed under its renamed name. */
fun LottieAnimationView.F() {
    reverseAnimationSpeed()
}
