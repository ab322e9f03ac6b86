package app.compose

import androidx.compose.foundation.gestures.ScrollableState

/**
 * The fade distance is in pixels and is divided directly into scroll offsets.
 */
data class ScrollFadeData(val scrollableState: ScrollableState, val endFadeDistance: Float)
