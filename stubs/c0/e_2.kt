// Stands for androidx.compose.material.icons.filled.ClearKt (Icons.Filled.Clear).
package c0

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.ui.graphics.vector.ImageVector

/** The renamed form of the filled Clear icon; hands on to the real one. */
object e_2 {
    /** Icons.Filled.Clear. */
    @JvmStatic
    fun a(icons: Icons.Filled): ImageVector = icons.Clear
}
