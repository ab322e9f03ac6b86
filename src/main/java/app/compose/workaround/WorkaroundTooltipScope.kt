package app.compose.workaround

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * The scope of [WorkaroundTooltipBox]'s tooltip: lets the tooltip draw a caret that points at the
 * anchor, whose layout coordinates the draw block receives (null before the anchor is laid out).
 */
interface WorkaroundTooltipScope {
    fun Modifier.drawCaret(draw: CacheDrawScope.(LayoutCoordinates?) -> DrawResult): Modifier
}
