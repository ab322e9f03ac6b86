// Stands for androidx.compose.material.icons.filled.ListKt (Icons.Filled.List).
package c0

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.ui.graphics.vector.ImageVector

/** The renamed form of the filled List icon; hands on to the real one. */
object l_2 {
    /** Icons.Filled.List. */
    @JvmStatic
    fun a(icons: Icons.Filled): ImageVector = icons.List
}
