// Stands for androidx.compose.material.icons.filled.EditKt (Icons.Filled.Edit).
package c0

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.ui.graphics.vector.ImageVector

/** The renamed form of the filled Edit icon; hands on to the real one. */
object g_2 {
    /** Icons.Filled.Edit. */
    @JvmStatic
    fun a(icons: Icons.Filled): ImageVector = icons.Edit
}
