// Stands for androidx.compose.material.icons.filled.MoreVertKt (Icons.Filled.MoreVert).
package c0

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.ui.graphics.vector.ImageVector

/** The renamed form of the filled MoreVert icon; hands on to the real one. */
object m_2 {
    /** Icons.Filled.MoreVert. */
    @JvmStatic
    fun a(icons: Icons.Filled): ImageVector = icons.MoreVert
}
