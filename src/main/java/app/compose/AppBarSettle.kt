package app.compose

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.animateTo
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarState
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs

/**
 * Ends a fling on a top app bar that is neither fully expanded nor fully collapsed: the fling
 * velocity first moves the bar with flingAnimationSpec until the bar stops following it, then
 * snapAnimationSpec takes the bar to the nearer end, expanded below half collapsed and collapsed
 * from half on. Returns the velocity the fling used.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun settle(
    state: TopAppBarState,
    velocity: Float,
    flingAnimationSpec: DecayAnimationSpec<Float>?,
    snapAnimationSpec: AnimationSpec<Float>?,
): Velocity {
    // A bar at (or all but at) either end has nothing to settle.
    if (state.collapsedFraction < 0.01f || state.collapsedFraction == 1f) {
        return Velocity.Zero
    }
    var remainingVelocity = velocity
    if (flingAnimationSpec != null && abs(velocity) > 1f) {
        var lastValue = 0f
        AnimationState(initialValue = 0f, initialVelocity = velocity)
            .animateDecay(flingAnimationSpec) {
                val delta = value - lastValue
                val initialHeightOffset = state.heightOffset
                state.heightOffset = initialHeightOffset + delta
                val consumed = abs(initialHeightOffset - state.heightOffset)
                lastValue = value
                remainingVelocity = this.velocity
                // The bar hit its limit and no longer takes the whole step.
                if (abs(delta - consumed) > 0.5f) cancelAnimation()
            }
    }
    if (snapAnimationSpec != null &&
        state.heightOffset < 0 && state.heightOffset > state.heightOffsetLimit
    ) {
        AnimationState(initialValue = state.heightOffset).animateTo(
            if (state.collapsedFraction < 0.5f) 0f else state.heightOffsetLimit,
            animationSpec = snapAnimationSpec,
        ) { state.heightOffset = value }
    }
    return Velocity(0f, velocity - remainingVelocity)
}
