// Stands for androidx.compose.runtime.CompositionLocalKt.
package k0

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/** The renamed composition-local functions that the sources call; each hands on to the real one. */
object G_2 {
    /** compositionLocalOf with the default policy. */
    @JvmStatic
    fun <T> h(defaultFactory: () -> T): ProvidableCompositionLocal<T> = compositionLocalOf(defaultFactory = defaultFactory)
}
