package au.com.valrevan.lottie.model

import android.content.res.Configuration
import android.graphics.Color
import analytics2.Analytics
import app.logging.ErrorLogger
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import serialization2.Serializer
import java.io.InputStream

class LottieHelperImpl(
    private val analytics: Analytics,
    private val serializer: Serializer,
) : LottieHelper {

    /**
     * Update colours from the Lottie colour file.
     * @param animationView the animation view to update the colours for. The dark mode is determined
     * from this view.
     * @param colorFile the raw resource ID of the colour file.
     * @param invertColor whether to invert the colour. For example, in dark mode, we usually want
     * to use the light colour.
     * @param isDarkMode whether to use the dark mode colour.
     */
    override fun updateColors(
        animationView: LottieAnimationView,
        colorFile: Int,
        invertColor: Boolean,
        isDarkMode: Boolean?,
    ) {
        try {
            val colours: InputStream =
                animationView.resources.openRawResource(colorFile)
            updateColors(animationView, colours, invertColor, isDarkMode)
        } catch (ex: Exception) {
            ErrorLogger.logThrowable(
                ex,
                "LottieHelperImpl",
                "failed to update colours",
                analytics
            )
        }
    }

    /**
     * Update gradients from the Lottie gradient file.
     * @param animationView the animation view to update the gradients for. The dark mode is
     * determined from this view.
     * @param gradientFile the raw resource ID of the gradient file.
     * @param invertColor whether to invert the gradients. For example, in dark mode, we usually
     * want to use the light gradients.
     */
    override fun updateGradients(
        animationView: LottieAnimationView,
        gradientFile: Int,
        invertColor: Boolean
    ) {
        try {
            val gradients: InputStream =
                animationView.resources.openRawResource(gradientFile)
            updateGradients(animationView, gradients, invertColor)
        } catch (ex: Exception) {
            ErrorLogger.logThrowable(
                ex,
                "LottieHelperImpl",
                "failed to update gradients",
                analytics
            )
        }
    }

    private fun updateGradients(
        animationView: LottieAnimationView,
        gradientInputStream: InputStream,
        invertColor: Boolean
    ) {
        val gradientInputStreamString =
            gradientInputStream.bufferedReader().use { it.readText() }
        val gradients = serializer.deserialize(
            KeypathGradientList::class.java,
            gradientInputStreamString
        )
        gradients.toList().forEach { gradient: KeypathGradient ->
            val lightColours: List<Int>? =
                gradient.colors?.map { colour: KeypathGradientColor -> Color.parseColor(colour.light) }
            val darkColours: List<Int>? =
                gradient.colors?.map { colour: KeypathGradientColor -> Color.parseColor(colour.dark) }
            val config =
                animationView.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            var colours: List<Int>? = lightColours
            if (config == Configuration.UI_MODE_NIGHT_NO && invertColor) {
                colours = darkColours
            } else if (config == Configuration.UI_MODE_NIGHT_YES && invertColor) {
                colours = lightColours
            } else if (config == Configuration.UI_MODE_NIGHT_YES && !invertColor) {
                colours = darkColours
            }
            if (colours != null) {
                gradient.keypath?.let { keypath ->
                    val keypaths =
                        keypath.split('.').filter { keyPath -> keyPath != "Color" }.toTypedArray()
                    animationView.addValueCallback(
                        KeyPath(*keypaths),
                        LottieProperty.GRADIENT_COLOR
                    ) { colours.toTypedArray() }
                }
            }
        }
    }

    override fun updateColors(animationView: LottieAnimationView, lottieFilePath: String) {
        try {
            // json and color json should be in pair
            val colorFilePath = lottieFilePath.replace(".json", "_colors.json")
            val colours: InputStream = animationView.context.assets.open(colorFilePath)
            updateColors(animationView, colours, false)
        } catch (ex: Exception) {
            ErrorLogger.logThrowable(
                ex,
                "LottieHelperImpl",
                "failed to update colours",
                analytics
            )
        }
    }

    /**
     * Update colour from Lottie resource file like lottie_jsonName_colours.
     *
     * @param animationView LottieAnimationView
     * @param colourInputStream lottie InputStream
     * @param invertColor whether the current colour should be inverted from its default.
     */
    private fun updateColors(
        animationView: LottieAnimationView,
        colourInputStream: InputStream,
        invertColor: Boolean
    ) {
        getUpdatedColours(
            colourInputStream,
            isDarkMode = (animationView.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES,
            invertColor
        ).forEach { (keypath, colour) ->
            animationView.addValueCallback(
                KeyPath(*keypath.toTypedArray()),
                LottieProperty.COLOR
            ) { colour }
            animationView.addValueCallback(
                KeyPath(*keypath.toTypedArray()),
                LottieProperty.STROKE_COLOR
            ) { colour }
        }
    }

    fun updateColors(
        animationView: LottieAnimationView, colourInputStream: InputStream,
        invertColor: Boolean = false, isDarkMode: Boolean? = null
    ) {
        val colourInputStreamString =
            colourInputStream.bufferedReader().use { it.readText() }
        val colours = serializer.deserialize(
            KeypathColorList::class.java,
            colourInputStreamString
        )
        colours.toList().forEach { colour: KeypathColor ->
            val config =
                animationView.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            val colourStr = if (isDarkMode != null) {
                if (isDarkMode)
                    colour.dark
                else
                    colour.light
            } else {
                when {
                    config == Configuration.UI_MODE_NIGHT_NO && !invertColor -> colour.light
                    config == Configuration.UI_MODE_NIGHT_NO && invertColor -> colour.dark
                    config == Configuration.UI_MODE_NIGHT_YES && invertColor -> colour.light
                    config == Configuration.UI_MODE_NIGHT_YES && !invertColor -> colour.dark
                    else -> colour.light
                }
            }
            colour.keypath?.let {
                val keypath = it.split('.').filter { keypath ->
                    keypath != "Color"
                }
                val keypaths = keypath.toTypedArray()
                val lottieKeyPath = KeyPath(*keypaths)

                animationView.addValueCallback(
                    lottieKeyPath,
                    LottieProperty.COLOR
                ) { Color.parseColor(colourStr) }

                animationView.addValueCallback(
                    lottieKeyPath,
                    LottieProperty.STROKE_COLOR
                ) { Color.parseColor(colourStr) }
            }
        }
    }

    data class ColourUpdates(val keypath: List<String>, val colour: Int)

    override fun getUpdatedColours(
        colourInputStream: InputStream,
        isDarkMode: Boolean,
        invertColor: Boolean
    ): List<ColourUpdates> {
        val colourInputStreamString = colourInputStream.bufferedReader().use { it.readText() }
        val colours = serializer.deserialize(
            KeypathColorList::class.java,
            colourInputStreamString
        )
        return colours.toList().mapNotNull { colour: KeypathColor ->
            val colourStr = if (invertColor xor isDarkMode) colour.dark else colour.light
            colour.keypath?.let { keypath ->
                ColourUpdates(
                    keypath = keypath.split('.').filter { keyPath -> keyPath != "Color" },
                    colour = Color.parseColor(colourStr)
                )
            }
        }
    }
}
