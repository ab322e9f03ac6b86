// Stands for androidx.compose.material.icons.filled.CheckKt (Icons.Filled.Check).
package c0

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.ui.graphics.vector.ImageVector

/** The renamed form of the filled Check icon; hands on to the real one. */
object d_2 {
    /** Icons.Filled.Check. */
    @JvmStatic
    fun a(icons: Icons.Filled): ImageVector = icons.Check
}
