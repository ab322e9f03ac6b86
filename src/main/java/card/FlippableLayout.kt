/*
 * Draws one of two composables inside a box that is scaled and turned about its vertical axis, and
 * runs a suspend sequence that drives those two values. The caller owns both Animatables, feeds
 * their current values into FlippableLayout on each recomposition, and launches
 * showScaleInOutFlipAnimation from a coroutine. The visible side switches when the rotation
 * crosses 90 degrees.
 */
package card

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

/**
 * Makes a horizontal flip animation between these two composables.
 */
@Composable
fun FlippableLayout(
    scale: Float = 1f,
    rotation: Float = 180f,
    front: @Composable () -> Unit,
    back: @Composable () -> Unit,
) {
    Box(
        modifier = Modifier.graphicsLayer {
            scaleX = scale
            scaleY = scale
            rotationY = rotation
            // Camera distance is given in pixels, so it is multiplied by density to keep the
            // perspective depth the same across screen densities.
            cameraDistance = 12 * density
        },
        contentAlignment = Alignment.Center,
    ) {
        // For example, rotation 0 shows back unmirrored, while the default 180 shows front, turned
        // a further 180 so it reads correctly.
        if (rotation < 90) {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.Center,
            ) {
                back()
            }
        } else {
            // Mirror the content back so it is not shown reversed past 90 degrees
            Box(
                modifier = Modifier.graphicsLayer { rotationY = 180f },
                contentAlignment = Alignment.Center,
            ) {
                front()
            }
        }
    }
}

suspend fun showScaleInOutFlipAnimation(
    scaleAnimation: Animatable<Float, AnimationVector1D>,
    rotationAnimation: Animatable<Float, AnimationVector1D>,
    targetRotation: Float,
    onAnimationDone: () -> Unit = {},
) {
    // Each animateTo suspends until it ends, so the scale dips to 0.98 and returns to 1 before any
    // rotation starts.
    scaleAnimation.animateTo(
        0.98f,
        spring(stiffness = 50f, dampingRatio = 0.75f),
    )
    scaleAnimation.animateTo(
        1f,
        spring(stiffness = 50f, dampingRatio = 0.75f),
    )
    // The rotation runs for 500 ms after a 100 ms delay, and FlippableLayout swaps the content as
    // it passes 90.
    rotationAnimation.animateTo(
        targetRotation,
        tween(durationMillis = 500, delayMillis = 100),
    )
    // This runs only after the rotation finishes. If the coroutine is cancelled, animateTo throws
    // CancellationException and the callback is skipped.
    onAnimationDone()
}
