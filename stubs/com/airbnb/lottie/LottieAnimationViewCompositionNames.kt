// Stands for com.airbnb.lottie.LottieAnimationView (its members under renamed names: n, D, z).
package com.airbnb.lottie

/** LottieAnimationView.addLottieOnCompositionLoadedListener under its renamed name. */
fun LottieAnimationView.n(listener: LottieOnCompositionLoadedListener): Boolean =
    addLottieOnCompositionLoadedListener(listener)

/** LottieAnimationView.removeLottieOnCompositionLoadedListener under its renamed name. */
fun LottieAnimationView.D(listener: LottieOnCompositionLoadedListener): Boolean =
    removeLottieOnCompositionLoadedListener(listener)

/** LottieAnimationView.pauseAnimation under its renamed name. */
fun LottieAnimationView.z() {
    pauseAnimation()
}
