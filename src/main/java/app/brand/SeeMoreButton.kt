/*
 * Renders a tappable button of fixed theme height holding a "See more" label followed by a looping
 * Lottie animation tinted with the theme's icon colour. Clicks go straight to onClick with no
 * visual press indication.
 */
package app.brand

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextAlign
import app.R
import app.theme.AppTheme
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty

@Composable
fun SeeMoreButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Remembered so clickable keeps the same interaction source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // The composition is parsed from the raw resource and is null until that finishes.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.see_more))
    // Tints every layer of the animation with the theme colour
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            LottieProperty.COLOR,
            AppTheme.colors.seeMoreIcon.toArgb(),
            "**",
        )
    )
    // wrapContentSize lets the width follow the row's content while the height is fixed by the
    // theme dimension. The background is drawn in the theme shape. Because indication is null,
    // clickable shows no ripple, and it is always enabled.
    Box(
        modifier = modifier
            .wrapContentSize()
            .height(AppTheme.dimens.seeMoreButtonHeight)
            .background(AppTheme.colors.seeMoreButtonBackground, AppTheme.shapes.seeMoreButton)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Padding goes only on the text's start and the icon's end, so the space sits on the
            // button's outer edges.
            Text(
                text = "See more",
                modifier = Modifier.padding(start = AppTheme.dimens.seeMoreTextPadding),
                color = AppTheme.colors.seeMoreButtonContent,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.seeMoreButton,
            )
            // The size is applied before the padding, so the end padding insets the animation
            // within the fixed icon size. IterateForever keeps it looping for as long as the
            // button is shown.
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .size(AppTheme.dimens.seeMoreIconSize)
                    .padding(end = AppTheme.dimens.seeMoreIconPadding),
                iterations = LottieConstants.IterateForever,
                dynamicProperties = dynamicProperties,
            )
        }
    }
}
