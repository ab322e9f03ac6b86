// Stands for androidx.compose.material.icons.filled.KeyboardArrowLeftKt (Icons.Filled.KeyboardArrowLeft).
package c0

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.ui.graphics.vector.ImageVector

/** The renamed form of the filled KeyboardArrowLeft icon; hands on to the real one. */
object i_2 {
    /** Icons.Filled.KeyboardArrowLeft. */
    @JvmStatic
    fun a(icons: Icons.Filled): ImageVector = icons.KeyboardArrowLeft
}
