package au.com.valrevan.lottie.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty

@Composable
fun LottieHelper.rememberUpdatedColours(rawResId: Int, darkMode: Boolean): LottieDynamicProperties {
    val context = LocalContext.current
    val colorInputStream = context.resources.openRawResource(rawResId)

    return rememberLottieDynamicProperties(
        *getUpdatedColours(colorInputStream, darkMode)
            .flatMap { (keypath, colour) ->
                listOf(
                    rememberLottieDynamicProperty(
                        property = LottieProperty.COLOR,
                        value = colour,
                        keyPath = *keypath.toTypedArray(),
                    ),
                    rememberLottieDynamicProperty(
                        property = LottieProperty.STROKE_COLOR,
                        value = colour,
                        keyPath = *keypath.toTypedArray(),
                    ),
                )
            }
            .toTypedArray()
    )
}
