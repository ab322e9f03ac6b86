// Stands for androidx.compose.foundation.BackgroundKt.
package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** The renamed background modifier; hands on to the real one. */
object b_2 {
    /** Modifier.background(color, shape). */
    @JvmStatic
    fun a(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)
}
