// Stands for androidx.compose.material.icons.filled.DeleteKt (Icons.Filled.Delete).
package c0

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.ui.graphics.vector.ImageVector

/** The renamed form of the filled Delete icon; hands on to the real one. */
object f_2 {
    /** Icons.Filled.Delete. */
    @JvmStatic
    fun a(icons: Icons.Filled): ImageVector = icons.Delete
}
