package au.com.valrevan.lottie.model

import com.airbnb.lottie.LottieAnimationView
import java.io.InputStream

/**
 * updateColors is overloaded on an Int or String argument; getUpdatedColours returns a type nested
 * in LottieHelperImpl, so this interface depends on that class.
 */
interface LottieHelper {

    /**
     * Update the colour of a Lottie animation such as light and dark modes
     */
    fun updateColors(animationView: LottieAnimationView, colorFile: Int, invertColor: Boolean = false, isDarkMode: Boolean? = null)

    /** Update the gradient of a Lottie animation*/
    fun updateGradients(animationView: LottieAnimationView, gradientFile: Int, invertColor: Boolean = false)

    /** Update the colours of a lottie file based on a JSON file*/
    fun updateColors(animationView: LottieAnimationView, lottieFilePath: String)

    /** Gets updated colours a lottie file based on a JSON file input stream and dark mode boolean*/
    fun getUpdatedColours(colourInputStream: InputStream, isDarkMode: Boolean, invertColor: Boolean = false): List<LottieHelperImpl.ColourUpdates>
}
