// Stands for androidx.compose.ui.graphics.ColorKt.
package F0

import androidx.compose.ui.graphics.Color

/**
 * The renamed form of ColorKt as the sources reach it: a Color is carried as its packed value
 * (Color.value), as the compiled form of the value class carries it.
 */
object q0_2 {
    /** Color(argb), packed. */
    fun b(argb: Int): Long = Color(argb).value.toLong()
}
