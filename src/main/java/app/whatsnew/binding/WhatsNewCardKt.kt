/*
 * Shows a two-sided card of drawable images and can play a flip animation on it. When flipped,
 * WhatsNewCard keeps remembered scale and angle Animatables, starts the animation once, and passes
 * their current values into WhatsNewFlipCard on each recomposition, which gives FlippableLayout
 * one image per face.
 */
package app.whatsnew.binding

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import card.FlippableLayout
import card.showScaleInOutFlipAnimation
import app.ui.theme.AppTheme
import kotlinx.coroutines.launch

@Composable
fun WhatsNewFlipCard(
    flipScale: Float = 1f,
    flipAngle: Float = 180f,
    frontIndex: Int = 0, backIndex: Int = 0
) {
    FlippableLayout(
        scale = flipScale,
        rotation = flipAngle,
        front = { WhatsNewCardImage(frontIndex) },
        back = { WhatsNewCardImage(backIndex) }
    )
}

/**
 * Whenever [flipped] boolean is set to `true`, it will start the scale-in-out flipping card animation.
 * Default, it's false.
 * @param flipped if it's true, flipping card animation will start in display.
 */
@Composable
fun WhatsNewCard(
    frontIndex: Int,
    backIndex: Int,
    flipped: Boolean = false
) {
    Box(
        modifier = Modifier.padding(AppTheme.space.cardPadding()),
        contentAlignment = Alignment.TopStart
    ) {
        if (flipped) {
            // Remembered so the animated values survive recomposition while flipped stays true.
            val flipScale = remember { Animatable(1f) }
            val flipAngle = remember { Animatable(180f) }
            // The constant key starts this effect once on entering the flipped branch, not again
            // on each recomposition.
            LaunchedEffect("FlipCardAnimation") {
                launch {
                    showScaleInOutFlipAnimation(flipScale, flipAngle, 0f)
                }
            }
            WhatsNewFlipCard(
                flipScale = flipScale.value,
                flipAngle = flipAngle.value,
                frontIndex = frontIndex,
                backIndex = backIndex
            )
        } else {
            // These are the same values the Animatables start from, so switching to flipped begins
            // from this pose.
            WhatsNewFlipCard(flipScale = 1f, flipAngle = 180f, frontIndex = frontIndex, backIndex = backIndex)
        }
    }
}
