package tooltip4

import V0.r_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache

/**
 * Passes the anchor bounds to cached drawing.
 */
class AnchorBoundsDrawModifier(
    private val getAnchorBounds: () -> r_2,
) {
    /**
     * Returns a [Modifier] that draws with [draw], given the current anchor bounds.
     *
     * @see [Modifier.drawWithCache]
     */
    fun Modifier.drawWithAnchorBounds(draw: CacheDrawScope.(r_2) -> DrawResult): Modifier =
        drawWithCache { draw(getAnchorBounds()) }
}
