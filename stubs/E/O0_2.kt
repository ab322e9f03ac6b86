// Stands for androidx.compose.foundation.layout.WindowInsetsPaddingKt.
package E

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.ui.Modifier

/** The renamed window-insets padding modifier; hands on to the real one. */
object O0_2 {
    /** Modifier.windowInsetsPadding. */
    @JvmStatic
    fun g(modifier: Modifier, insets: WindowInsets): Modifier = modifier.windowInsetsPadding(insets)
}
