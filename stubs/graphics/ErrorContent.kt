// Stands for androidx.compose.ui.graphics.PaintingStyle (its companion's Stroke), under the renamed name graphics.ErrorContent.
package graphics

import androidx.compose.ui.graphics.PaintingStyle

/** The painting styles of Compose graphics. */
object ErrorContent {
    /** PaintingStyle.Stroke. */
    fun stroke(): PaintingStyle = PaintingStyle.Stroke
}
