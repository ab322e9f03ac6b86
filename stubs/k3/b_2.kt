// Stands for androidx.window.layout.WindowMetricsCalculator.
package k3

import android.content.Context
import androidx.window.layout.WindowMetrics
import androidx.window.layout.WindowMetricsCalculator

/**
 * The renamed form of WindowMetricsCalculator as the sources reach it: [a_6] stands for its
 * Companion, whose [Companion_.a] hands out the real calculator.
 */
interface b_2 {
    /** Stands for WindowMetricsCalculator.Companion. */
    class Companion_ internal constructor() {
        /** WindowMetricsCalculator.getOrCreate(). */
        fun a(): WindowMetricsCalculator = WindowMetricsCalculator.getOrCreate()
    }

    companion object {
        /** WindowMetricsCalculator.Companion. */
        @JvmField
        val a_6: Companion_ = Companion_()
    }
}
