/*
 * Shows a progress indicator above a message that cycles through three string resources.
 * TdClientActionProgress runs one infinite transition with two keyframe animations, an alpha and a
 * message index, and passes their current values to TdClientActionProgressIndicator. The indicator
 * picks the string by index and fades it by alpha. The index changes only while the alpha
 * keyframes hold zero, so the text swaps while it is hidden.
 */
package termdeposit.ui

import a0.e
import a0.l
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import kotlin.math.roundToInt
import theme.AppTheme
import androidx.compose.foundation.layout.size

/**
 * Passes the modifier, sized to the theme's progress indicator size, and the theme's progress
 * indicator color to e.
 */
@Composable
fun TdCircularProgressIndicator(
    modifier: Modifier = Modifier,
) = e(
    modifier =
        modifier
            .size(AppTheme.space.progressIndicatorSize()),
    color = AppTheme.colors.progressIndicator(),
)

@Composable
fun TdClientActionProgress(
    modifier: Modifier = Modifier,
    startOffset: Int = 24600,
    stepMillis: Int = 2000,
) {
    // Both animations share this transition and both use startOffset as their duration, so they
    // start and restart together each cycle.
    val infiniteTransition = rememberInfiniteTransition(label = "TdClientActionProgress_infiniteTransition")
    val textAlpha by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1f,
        animationSpec =
            infiniteRepeatable(
                animation =
                    keyframes {
                        alphaKeyframes(startOffset, stepMillis)
                    },
            ),
        label = "TdClientActionProgress_textAlpha",
    )
    // The Int index is animated as a float and rounded back, so between two keyframes it flips at
    // the midpoint of that span.
    val textIndex by infiniteTransition.animateValue(
        initialValue = 1,
        targetValue = 3,
        typeConverter =
            TwoWayConverter(
                convertToVector = { AnimationVector1D(it.toFloat()) },
                convertFromVector = { it.value.roundToInt() },
            ),
        animationSpec =
            infiniteRepeatable(
                animation =
                    keyframes {
                        indexKeyframes(startOffset, stepMillis)
                    },
            ),
        label = "TdClientActionProgress_textIndex",
    )

    TdClientActionProgressIndicator(
        modifier = modifier,
        textAlpha = textAlpha,
        textIndex = textIndex,
    )
}

// Fades the message out and back in twice per cycle.
private fun KeyframesSpec.KeyframesSpecConfig<Float>.alphaKeyframes(
    startOffset: Int,
    stepMillis: Int,
) {
    // With the defaults, the text holds full opacity until 2000, fades to 0 by 2450, stays hidden
    // until 2750 and returns by 3200. It repeats that dip from 5200 to 6400, then stays at 1 until
    // the cycle ends at 24600, because the target value is also 1.
    durationMillis = startOffset
    1.0f at 0
    1.0f at stepMillis with LinearEasing
    0.0f at stepMillis + 450
    0.0f at stepMillis + 750 with LinearEasing
    1.0f at stepMillis + 1_200
    1.0f at stepMillis + 1_200 + stepMillis with LinearEasing
    0.0f at stepMillis + 1_200 + stepMillis + 450
    0.0f at stepMillis + 1_200 + stepMillis + 750 with LinearEasing
    1.0f at stepMillis + 1_200 + stepMillis + 1_200
}

// Steps the message index from 1 to 3 over the cycle.
private fun KeyframesSpec.KeyframesSpecConfig<Int>.indexKeyframes(
    startOffset: Int,
    stepMillis: Int,
) {
    durationMillis = startOffset
    1 at 0
    // With stepMillis 2000 the index moves from 1 to 2 between 2450 and 2750, rounding over at
    // 2600, and from 2 to 3 between 5650 and 5950. Both moves fall inside the zero-alpha windows,
    // and the index then holds at 3 until the cycle restarts.
    1 at stepMillis + 450
    2 at stepMillis + 750
    2 at stepMillis + 750 + stepMillis + 900
    3 at stepMillis + 750 + stepMillis + 900 + 300
    3 at stepMillis + 750 + stepMillis + 900 + 300 + stepMillis + 900
}

@Composable
fun TdClientActionProgressIndicator(
    modifier: Modifier = Modifier,
    textAlpha: Float,
    textIndex: Int,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TdCircularProgressIndicator()

        // Index 3, and any value other than 1 or 2, selects the third message.
        val gText =
            when (textIndex) {
                1 -> stringResource(R.string.td_client_action_progress_step_1)
                2 -> stringResource(R.string.td_client_action_progress_step_2)
                else -> stringResource(R.string.td_client_action_progress_step_3)
            }

        // The alpha fades only the text, not the indicator above it.
        l(
            modifier = Modifier.padding(top = AppTheme.space.progressIndicatorSize()).alpha(textAlpha),
            text = gText,
            color = AppTheme.colors.progressText(),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.progressText(),
        )
    }
}
