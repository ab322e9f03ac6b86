/*
 * Draws a two-sided bank card that turns through two remembered Animatable values, scale and
 * rotation, which FlippableLayout reads. The caller owns which side shows: a tap only reports
 * through onFlipSide, and the card moves only when a new flipSide is passed back in. An effect
 * keyed on the side and the animation flag then plays the flip or snaps straight to the side's
 * angle. While showSpinner is true, the spinner covers the card and both tap and details button
 * are off.
 */
package cardui

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import card.FlippableLayout
import card.showScaleInOutFlipAnimation
import card.status.CardDesign
import card.status.CardStatusImage
import mqui.compose.Spinner

/** FlippableLayout shows the front from 90 degrees on: the front rests at 180, the back at 0. */
private fun FlipSide.rotation(): Float = if (this == FlipSide.FRONT) 180f else 0f

/**
 * A bank card drawn in [cardImageType]'s design. The front carries the masked number, the holder's
 * name and the [statusImageType]'s badge; the back the full number, expiry and CVV. Tapping the card
 * asks for a flip ([onFlipSide]); the card turns to [flipSide] with the scale-and-flip animation when
 * [triggerFlipAnimation] is set (then [onAnimationEnd]), and stands on it otherwise. Under the card are
 * the show/hide details button and, when [actionVisible], the replace-card action.
 */
@Composable
fun MacquarieCard(
    cardImageType: CardDesign,
    statusImageType: CardStatusImage,
    maskedCardNumber: String,
    cardHolderName: String,
    cardNumber: String,
    expiry: String,
    cvv: String,
    flipSide: FlipSide,
    triggerFlipAnimation: Boolean,
    showSpinner: Boolean,
    actionEnabled: Boolean,
    actionVisible: Boolean,
    onToggleDetails: () -> Unit,
    onFlipSide: () -> Unit,
    onReplaceCard: () -> Unit,
    onAnimationEnd: () -> Unit,
) {
    // Starts at full size; remember keeps the Animatable across recompositions, so a running
    // animation is not reset.
    val scale = remember { Animatable(1f) }
    // Only the first flipSide sets the starting angle (FRONT gives 180f); remember ignores later
    // values, so side changes reach rotation only through the effect below.
    val rotation = remember { Animatable(flipSide.rotation()) }

    // Reruns when either key changes; LaunchedEffect cancels the previous coroutine first, so a
    // flip still running stops before the new branch starts.
    LaunchedEffect(flipSide, triggerFlipAnimation) {
        if (triggerFlipAnimation) {
            // Hands over the target angle (180f for FRONT, 0f for BACK), the shared scale
            // Animatable and onAnimationEnd.
            showScaleInOutFlipAnimation(scale, rotation, flipSide.rotation(), onAnimationEnd)
        } else {
            // Without the flag the angle jumps to the new side with no animation, so the side
            // shows at once.
            rotation.snapTo(flipSide.rotation())
        }
    }

    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // Taps are switched off while the spinner shows, so no flip is asked for meanwhile.
        Box(
            modifier = Modifier.clickable(enabled = !showSpinner, onClick = onFlipSide),
            contentAlignment = Alignment.Center
        ) {
            // scale.value and rotation.value are read as Compose state, so each animation step
            // recomposes the layout.
            FlippableLayout(
                scale = scale.value,
                rotation = rotation.value,
                front = {
                    Box {
                        Image(painter = painterResource(cardImageType.frontRes), contentDescription = null)
                        // An iconId of 0 is taken as no badge, so no image is requested.
                        if (statusImageType.iconId != 0) {
                            Image(
                                painter = painterResource(statusImageType.iconId),
                                contentDescription = null,
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(
                                        start = statusImageType.startPadding,
                                        top = statusImageType.topPadding,
                                        end = statusImageType.endPadding,
                                        bottom = statusImageType.bottomPadding
                                    )
                            )
                        }
                        Column(modifier = Modifier.align(Alignment.BottomStart).padding(16.dp)) {
                            Text(text = maskedCardNumber, color = cardImageType.contentColor)
                            Text(text = cardHolderName, color = cardImageType.contentColor)
                        }
                    }
                },
                back = {
                    Box {
                        Image(painter = painterResource(cardImageType.backRes), contentDescription = null)
                        Column(modifier = Modifier.align(Alignment.CenterStart).padding(16.dp)) {
                            Text(text = cardNumber, color = cardImageType.contentColor)
                            Row {
                                Text(text = expiry, color = cardImageType.contentColor)
                                Text(
                                    text = cvv,
                                    color = cardImageType.contentColor,
                                    modifier = Modifier.padding(start = 24.dp)
                                )
                            }
                        }
                    }
                }
            )
            // Drawn after FlippableLayout in the same Box, so it sits over the card, centred by
            // contentAlignment.
            if (showSpinner) {
                Spinner()
            }
        }
        // The label follows flipSide, not the animation: show details for FRONT, hide details for
        // any other side, switching as soon as the side is passed in.
        TextButton(onClick = onToggleDetails, enabled = !showSpinner) {
            Text(
                text = stringResource(
                    if (flipSide == FlipSide.FRONT) au.com.valrevan.R.string.card_show_details
                    else au.com.valrevan.R.string.card_hide_details
                )
            )
        }
        // A hidden action is not composed at all; a visible one can still be greyed out by
        // actionEnabled.
        if (actionVisible) {
            TextButton(onClick = onReplaceCard, enabled = actionEnabled) {
                Text(text = stringResource(au.com.valrevan.R.string.card_replace))
            }
        }
    }
}
