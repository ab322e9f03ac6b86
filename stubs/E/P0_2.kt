// Stands for androidx.compose.foundation.layout.WindowInsetsPadding_androidKt.
package E

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Modifier

/** The renamed window-insets padding modifiers; each hands on to the real one. */
object P0_2 {
    /** Modifier.systemBarsPadding. */
    @JvmStatic
    fun a(modifier: Modifier): Modifier = modifier.systemBarsPadding()

    /** Modifier.navigationBarsPadding. */
    @JvmStatic
    fun b(modifier: Modifier): Modifier = modifier.navigationBarsPadding()

    /** Modifier.statusBarsPadding. */
    @JvmStatic
    fun c(modifier: Modifier): Modifier = modifier.statusBarsPadding()
}
