package topbar

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.compose.CollapsingScrollBehavior

/**
 * Remembers a [CollapsingScrollBehavior] for [state]: flings decay along a spline and, unless
 * [allowPartiallyCollapsed], the bar then settles fully open or fully collapsed with a spring.
 * [canScroll] is read on every scroll, so it may follow state that changes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberCollapsingScrollBehavior(
    state: TopAppBarState,
    allowPartiallyCollapsed: Boolean,
    canScroll: () -> Boolean,
): CollapsingScrollBehavior {
    val flingAnimationSpec = rememberSplineBasedDecay<Float>()
    return remember(state, allowPartiallyCollapsed, canScroll, flingAnimationSpec) {
        CollapsingScrollBehavior(
            state = state,
            snapAnimationSpec = spring(stiffness = Spring.StiffnessMediumLow),
            flingAnimationSpec = flingAnimationSpec,
            allowPartiallyCollapsed = allowPartiallyCollapsed,
            canScroll = canScroll,
        )
    }
}
