package app.offers.fragment

import com.airbnb.lottie.LottieAnimationView

/**
 * Callers pass only the view and a path, and the implementation chooses the colours.
 */
interface LottieColorUpdater {
    /**
     * Changes the colour of the [animationView] at the [path] in the animation
     */
    fun updateColors(animationView: LottieAnimationView, path: String)
}
