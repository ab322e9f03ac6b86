// Stands for androidx.compose.material.icons.filled.KeyboardArrowRightKt (Icons.Filled.KeyboardArrowRight).
package c0

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.ui.graphics.vector.ImageVector

/** The renamed form of the filled KeyboardArrowRight icon; hands on to the real one. */
object j_2 {
    /** Icons.Filled.KeyboardArrowRight. */
    @JvmStatic
    fun a(icons: Icons.Filled): ImageVector = icons.KeyboardArrowRight
}
