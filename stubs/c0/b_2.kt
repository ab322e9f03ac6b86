// Stands for androidx.compose.material.icons.filled.ArrowBackKt (Icons.Filled.ArrowBack).
package c0

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.ui.graphics.vector.ImageVector

/** The renamed form of the filled ArrowBack icon; hands on to the real one. */
object b_2 {
    /** Icons.Filled.ArrowBack. */
    @JvmStatic
    fun a(icons: Icons.Filled): ImageVector = icons.ArrowBack
}
