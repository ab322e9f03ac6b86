/*
 * Draws a drawable resource centred in a full-size canvas, tinted with ringColor and sized by
 * ringSize. When enabled, a second full-size canvas, emitted before the icon's, draws a centred
 * circle in checkColor. One infinite transition drives that circle: two float animations share its
 * two-second restart cycle, one scaling the radius and one setting the alpha. When disabled, only
 * the icon is composed.
 */
package app.brand

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

@Composable
fun PulseIcon(
    modifier: Modifier = Modifier,
    iconRes: Int,
    enabled: Boolean = true,
    iconSize: Dp = 50.dp,
    ringSize: Dp = 24.dp,
    ringColor: Color = AppTheme.colors.accent,
    checkColor: Color = AppTheme.colors.onAccent,
) {
    val painter = painterResource(id = iconRes)

    // When false, no transition is created and no circle is drawn; the icon box below is composed
    // either way.
    if (enabled) {
        val infiniteTransition = rememberInfiniteTransition()

        // Used as the circle's alpha. It runs 0.4 at 0 ms, 0.2 at 1000 ms and 0 at 2000 ms, then
        // Restart jumps it back to 0.4.
        val ringEnds: Float by infiniteTransition.animateFloat(
            initialValue = 0.4f,
            targetValue = 0f,
            animationSpec = infiniteRepeatable(
                animation = keyframes {
                    durationMillis = 2000
                    0.2f at 1000
                },
                repeatMode = RepeatMode.Restart
            )
        )
        // Fraction of half of iconSize used as the radius. It runs 0.2 at 0 ms, 0.6 at 1000 ms and
        // 1.0 at 2000 ms.
        val checkmarkEnds: Float by infiniteTransition.animateFloat(
            initialValue = 0.2f,
            targetValue = 1.0f,
            animationSpec = infiniteRepeatable(
                animation = keyframes {
                    durationMillis = 2000
                    0.6f at 1000
                },
                repeatMode = RepeatMode.Restart
            )
        )

        Box(
            modifier = modifier.fillMaxSize(),
        ) {
            Canvas(
                modifier = modifier
                    .fillMaxSize()
            ) {
                // Centred circle that grows with checkmarkEnds and fades with ringEnds
                val pulseSize = iconSize.toPx()
                // With the default 50.dp at 1000 ms, the radius is 25.dp × 0.6 = 15.dp and the
                // alpha is 0.2, because ringEnds replaces the earlier 0.5.
                drawCircle(
                    color = checkColor.copy(alpha = 0.5f).copy(alpha = ringEnds),
                    radius = pulseSize / 2 * checkmarkEnds,
                    center = Offset(x = size.width / 2, y = size.height / 2),
                )
            }
        }
    }

    Box(
        modifier = modifier.fillMaxSize(),
    ) {
        Canvas(
            modifier = modifier
                .fillMaxSize()
        ) {
            // Icon drawn in the centre of the canvas, tinted with ringColor
            val sizePx = ringSize.toPx()
            // The origin moves so the square of side sizePx is centred. For example, a 100×100 px
            // canvas with sizePx 48 gives left = top = 26.
            translate(
                left = size.width / 2 - sizePx / 2,
                top = size.height / 2 - sizePx / 2,
            ) {
                with(painter) {
                    // Draws the painter scaled into the sizePx square at the translated origin, so
                    // ringSize, not iconSize, sets the icon's size.
                    draw(
                        size = Size(sizePx, sizePx),
                        colorFilter = ColorFilter.tint(ringColor),
                    )
                }
            }
        }
    }
}
