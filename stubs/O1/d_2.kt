// Stands for androidx.core.graphics.ColorUtils.
package O1

import androidx.core.graphics.ColorUtils

/** The renamed static helpers of ColorUtils that the sources call, each handing on to it. */
object d_2 {
    /** ColorUtils.setAlphaComponent. */
    @JvmStatic
    fun k(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
}
