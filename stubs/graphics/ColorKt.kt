// Stands for androidx.compose.ui.graphics.ColorKt (toArgb), on a color carried as its packed value, under the renamed package graphics.
package graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/** The color functions of Compose graphics. */
object ColorKt {
    /** Color.toArgb. */
    fun toArgb(color: Long): Int = Color(color.toULong()).toArgb()
}
