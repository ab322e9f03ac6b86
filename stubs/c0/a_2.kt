// Stands for androidx.compose.material.icons.filled.AddKt (Icons.Filled.Add).
package c0

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.ui.graphics.vector.ImageVector

/** The renamed form of the filled Add icon; hands on to the real one. */
object a_2 {
    /** Icons.Filled.Add. */
    @JvmStatic
    fun a(icons: Icons.Filled): ImageVector = icons.Add
}
