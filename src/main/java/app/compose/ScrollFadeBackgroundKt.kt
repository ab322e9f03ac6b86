package app.compose

import androidx.compose.animation.Animatable
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import theme.AppTheme

/**
 * Converts the Dp distance to pixels with the current density, because scroll offsets are compared
 * in pixels.
 */
@Composable
fun ScrollFadeData(scrollableState: ScrollableState, endFadeDistance: Dp): ScrollFadeData {
    val density = LocalDensity.current
    val endFadeDistancePx =
        with(density) {
            endFadeDistance.toPx()
        }
    return ScrollFadeData(scrollableState = scrollableState, endFadeDistance = endFadeDistancePx)
}

private fun computeFadeColour(
    baseColour: Color,
    endFadeDistance: Float?,
    currentScrollable: ScrollableState?
): Color {
    // A state with no matching entry gets no fade distance and stays fully transparent.
    if (endFadeDistance == null) {
        return baseColour.copy(alpha = 0f)
    }

    return when (currentScrollable) {
        is LazyListState -> {
            // Only the first item's offset is measured. At offset 50 with a distance of 100 the
            // alpha is 0.5. Once that item is scrolled past, the colour is fully opaque.
            if (currentScrollable.firstVisibleItemIndex == 0) {
                baseColour.copy(
                    alpha = (
                        currentScrollable.firstVisibleItemScrollOffset / endFadeDistance
                        )
                        .coerceAtMost(1f)
                )
            } else {
                baseColour.copy(alpha = 1f)
            }
        }

        is ScrollState -> {
            baseColour.copy(
                alpha = (currentScrollable.value / endFadeDistance)
                    .coerceAtMost(1f)
            )
        }

        else -> baseColour.copy(alpha = 0f)
    }
}

@Composable
fun rememberAppBarColour(
    list: List<ScrollFadeData> = listOf(),
    scrollableState: ScrollableState? = null
): State<Color> {
    val baseColour = AppTheme.colors.appBarBackground
    // Keyed on both inputs so the lookup reruns when either changes. The first match wins if a
    // state appears twice.
    val endFadeDistance = remember(list, scrollableState) {
        list.firstOrNull { it.scrollableState == scrollableState }?.endFadeDistance
    }
    // Created once per composition. Later colour changes arrive only through the effect below.
    val colour = remember {
        Animatable(
            computeFadeColour(baseColour, endFadeDistance, scrollableState)
        )
    }
    // A change of key restarts collection at index 0, so the colour for a new state is animated
    // again.
    LaunchedEffect(endFadeDistance, scrollableState) {
        snapshotFlow { computeFadeColour(baseColour, endFadeDistance, scrollableState) }
            .distinctUntilChanged()
            .collectIndexed { index, value ->
                // The first colour is animated to; later scroll changes snap directly.
                val firstEmission = index == 0
                if (firstEmission) {
                    // Launched so the animation does not block collection. A later snapTo takes
                    // over from a running animation.
                    launch {
                        colour.animateTo(value)
                    }
                } else {
                    colour.snapTo(value)
                }
            }
    }
    return colour.asState()
}

/**
 * [ScrollFadeData] kept across recompositions; a new one is made only when the state or the fade
 * distance changes.
 */
@Composable
fun rememberScrollFadeData(scrollableState: ScrollableState, endFadeDistance: Dp): ScrollFadeData {
    val endFadeDistancePx = with(LocalDensity.current) { endFadeDistance.toPx() }
    return remember(scrollableState, endFadeDistancePx) {
        ScrollFadeData(scrollableState = scrollableState, endFadeDistance = endFadeDistancePx)
    }
}

/** The same as rememberScrollFadeData(this, endFadeDistance). */
@JvmName("rememberScrollFadeDataOf")
@Composable
fun ScrollableState.rememberScrollFadeData(endFadeDistance: Dp): ScrollFadeData =
    rememberScrollFadeData(this, endFadeDistance)
