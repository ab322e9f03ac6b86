/*
 * Draws a horizontal step tracker on a Canvas. Positions for maxUnit steps are spread evenly
 * across the width. Dots before the current step use the accent colour and later dots use the
 * incomplete colour. The current step gets a translucent disc, a tinted icon and a repeating
 * pulse. Two remembered ValueAnimators write into Compose state on every frame, and the draw
 * lambda reads that state, so the Canvas redraws. A DisposableEffect starts both animators
 * together and cancels them when the composable leaves composition.
 */
package app.brand

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.util.lerp
import app.ui.theme.AppTheme
import au.com.valrevan.widget.R

@Composable
fun ProgressTracker(
    modifier: Modifier = Modifier,
    maxUnit: Int,
    currentUnit: Int,
    @DrawableRes unitIcon: Int
) {

    // Holds the pulse alpha, which highlightAnimator writes each frame; because the Canvas lambda
    // reads it, each write causes a redraw.
    var highlightAnimationValue by remember {
        mutableStateOf(0f)
    }

    // Holds the pulse radius scale, 0.2 to 1, which curveAnimator writes each frame.
    var curveNumberAnimator by remember {
        mutableStateOf(0f)
    }

    val iconColor = AppTheme.colors.progressIcon
    val completedLineColor = AppTheme.colors.progressLineComplete
    val remainingLineColor = AppTheme.colors.progressLineIncomplete
    val barColor = AppTheme.colors.accent
    val upcomingDotColor = AppTheme.colors.progressDotIncomplete
    var pulseColor = AppTheme.colors.accent
    // Go by the resource each value loads: leftStartX holds the dot size, rightEndX the
    // current-step size, barGap the pulse size, barWidth the maximum step spacing and barHeight
    // the icon size. The Canvas halves the first three into radii.
    val leftStartX = dimensionResource(R.dimen.progress_tracker_dot_size)
    val rightEndX = dimensionResource(R.dimen.progress_tracker_current_step_size)
    val barGap = dimensionResource(R.dimen.progress_tracker_pulse_size)
    val barWidth = dimensionResource(R.dimen.progress_tracker_max_spacing)
    val barHeight = dimensionResource(R.dimen.progress_tracker_icon_size)
    val unitDrawable = painterResource(id = unitIcon)
    // unitSize is the stroke width of the completed line; remainingStroke is the stroke width of
    // the remaining line.
    val unitSize = dimensionResource(R.dimen.progress_tracker_completed_stroke)
    val remainingStroke = dimensionResource(R.dimen.progress_tracker_remaining_stroke)

    // Fades the pulse around the current step
    val highlightAnimator = remember {
        ValueAnimator.ofFloat(0.3f, 0f).apply {
            // Repeats indefinitely; the AnimatorSet below sets its duration.
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(
                ValueAnimator.AnimatorUpdateListener {
                    highlightAnimationValue = it.animatedValue as Float
                }
            )
        }
    }

    // Grows the pulse around the current step
    val curveAnimator = remember {
        ValueAnimator.ofFloat(0.2f, 1f).apply {
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(
                ValueAnimator.AnimatorUpdateListener {
                    curveNumberAnimator = it.animatedValue as Float
                }
            )
            // Decelerating makes the pulse grow fast at first and slow as it nears the full pulse
            // radius.
            interpolator = DecelerateInterpolator()
        }
    }

    // Keying on the remembered animators builds and starts the set once when the composable enters
    // composition, not on every recomposition. Cancelling on dispose stops the listeners from
    // writing state after the composable is gone.
    DisposableEffect(highlightAnimator, curveAnimator) {
        val animatorSet = AnimatorSet().apply {
            playTogether(highlightAnimator, curveAnimator)
            // The set's duration applies 2000 ms to both children, so the fade and the growth
            // finish each cycle together.
            duration = 2000L
            start()
        }
        onDispose { animatorSet.cancel() }
    }

    Box(modifier = modifier.fillMaxWidth()) {
        Canvas(modifier = modifier.fillMaxWidth()) {
            val dotRadius = leftStartX.toPx() / 2
            val currentRadius = rightEndX.toPx() / 2
            val pulseRadius = barGap.toPx() / 2
            val maxSpacing = barWidth.toPx()
            val iconSize = barHeight.toPx()
            // currentUnit is 1-based and must be in 1..maxUnit; other values make the list lookups
            // below throw.
            val currentIndex = currentUnit - 1
            // The list is pre-sized to maxUnit entries, so distributePositions only overwrites
            // them.
            val distributedPositions = mutableListOf<Float>()
            for (i in 0 until maxUnit) {
                distributedPositions.add(0f)
            }

            // Centre the steps when the available width would space them wider than allowed
            var barEndX = size.width - pulseRadius
            val barStartX: Float
            // Example: width 300px, pulseRadius 10px, four steps and maxSpacing 50px give 280/3 ≈
            // 93, which is more than 50. So barStartX = (300 − 150)/2 = 75 and barEndX = 225, and
            // the steps sit at 75, 125, 175 and 225. With one step the float divisor is 0, the
            // quotient is infinite, and that step lands at width/2.
            if ((size.width - pulseRadius * 2) / (distributedPositions.size - 1) > maxSpacing) {
                barStartX = (size.width - (distributedPositions.size - 1) * maxSpacing) / 2
                barEndX = size.width - barStartX
            } else {
                // Otherwise the bar is inset by pulseRadius at both ends, so a full pulse on the
                // first or last step stays inside the canvas.
                barStartX = pulseRadius
            }

            distributePositions(
                barStartX,
                barEndX,
                distributedPositions,
                maxUnit
            )

            val currentX = distributedPositions[currentIndex]
            val centerY = size.height / 2

            // Both lines stop at the edge of the current circle, currentX ∓ currentRadius, so they
            // don't run under it. Each line is skipped when no step lies on its side.
            if (currentUnit > 1) {
                drawLine(
                    color = completedLineColor,
                    start = Offset(barStartX, centerY),
                    end = Offset(currentX - currentRadius, centerY),
                    strokeWidth = unitSize.toPx()
                )
            }
            if (currentUnit < maxUnit) {
                drawLine(
                    color = remainingLineColor,
                    start = Offset(currentX + currentRadius, centerY),
                    end = Offset(barEndX, centerY),
                    strokeWidth = remainingStroke.toPx()
                )
            }

            // Steps before the current one are drawn as accent-coloured dots after the lines, so
            // the dots sit on top of them.
            for (index in 0 until currentIndex) {
                drawCircle(
                    color = barColor,
                    radius = dotRadius,
                    center = Offset(distributedPositions[index], centerY)
                )
            }

            // The alpha falls from 0.3 to 0 while the radius grows from 0.2 to 1 times
            // pulseRadius, so the ring fades as it expands.
            pulseColor = pulseColor.copy(alpha = highlightAnimationValue)
            drawCircle(
                color = pulseColor,
                radius = pulseRadius * curveNumberAnimator,
                center = Offset(distributedPositions[currentIndex], centerY)
            )
            // A fixed translucent disc behind the icon; it is drawn after the pulse so it stays
            // visible over it.
            drawCircle(
                color = barColor.copy(alpha = 0.3f),
                radius = currentRadius,
                center = Offset(distributedPositions[currentIndex], centerY)
            )

            // The top-left corner that centres an iconSize square on the current step; translate
            // moves the painter's origin there before tinting and drawing.
            val iconLeft = distributedPositions[currentIndex] - iconSize / 2
            val iconTop = centerY - iconSize / 2
            translate(left = iconLeft, top = iconTop) {
                with(unitDrawable) {
                    draw(
                        size = Size(width = iconSize, height = iconSize),
                        colorFilter = ColorFilter.tint(iconColor)
                    )
                }
            }

            // Steps after the current one, from index currentUnit to the end, use the incomplete
            // dot colour.
            for (index in currentUnit until distributedPositions.size) {
                drawCircle(
                    color = upcomingDotColor,
                    radius = dotRadius,
                    center = Offset(distributedPositions[index], centerY)
                )
            }
        }
    }
}

/**
 * Spreads the positions evenly from barStartX to barEndX by linear interpolation, with both ends
 * included.
 */
private fun distributePositions(barStartX: Float, barEndX: Float, positions: MutableList<Float>, totalSteps: Int) {
    if (positions.size != totalSteps) {
        for (i in 0 until totalSteps) {
            positions.add(0.0f)
        }
    }

    // coerceAtLeast(1) keeps a one-step list from dividing by zero, and index 0 then maps to
    // barStartX. For three steps from 0 to 100, the fractions 0, 0.5 and 1 give 0, 50 and 100.
    for (index in positions.indices) {
        positions[index] =
            lerp(barStartX, barEndX, index.toFloat() / (positions.size - 1).coerceAtLeast(1))
    }
}
