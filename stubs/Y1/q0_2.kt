// Stands for androidx.core.view.WindowCompat.
package Y1

import android.view.Window
import androidx.core.view.WindowCompat

/** The renamed static helpers of WindowCompat that the sources call, each handing on to it. */
object q0_2 {
    /** WindowCompat.setDecorFitsSystemWindows. */
    @JvmStatic
    fun b(window: Window, decorFitsSystemWindows: Boolean) = WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
}
