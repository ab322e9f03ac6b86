package tooltip4

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Passes the anchor bounds to cached drawing.
 */
class AnchorBoundsDrawModifier(
    private val getAnchorBounds: () -> LayoutCoordinates,
) {
    /**
     * Returns a [Modifier] that draws with [draw], given the current anchor bounds.
     *
     * @see [Modifier.drawWithCache]
     */
    fun Modifier.drawWithAnchorBounds(draw: CacheDrawScope.(LayoutCoordinates) -> DrawResult): Modifier =
        drawWithCache { draw(getAnchorBounds()) }
}
