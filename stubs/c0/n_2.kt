// Stands for androidx.compose.material.icons.filled.PlayArrowKt (Icons.Filled.PlayArrow).
package c0

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.ui.graphics.vector.ImageVector

/** The renamed form of the filled PlayArrow icon; hands on to the real one. */
object n_2 {
    /** Icons.Filled.PlayArrow. */
    @JvmStatic
    fun a(icons: Icons.Filled): ImageVector = icons.PlayArrow
}
