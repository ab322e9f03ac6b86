package app.window.metrics

import android.content.Context

/**
 * Computes [WindowMetricsCompat] for a given [Context].
 */
interface WindowMetricsCalculator {
    /**
     * Calculates the [WindowMetricsCompat] based on the current window state of the given
     * [Activity][android.app.Activity].
     * @param context The [Context][android.content.Context] to construct [WindowMetricsCompat]
     *     from. Preferably it is an [Activity][android.app.Activity], otherwise it may not get
     *     accurate window metrics.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun computeCurrentWindowMetrics(context: Context): WindowMetricsCompat {
        // There is no default behaviour. Calling this without an override always throws
        // NotImplementedError.
        throw NotImplementedError("Must override " +
                "computeCurrentWindowMetrics(context) and provide an implementation."
        )
    }

    companion object {

        /**
         * Identity by default, so calculator returns defaultCalculator itself until this function
         * is replaced.
         */
        private var decorator: (WindowMetricsCalculator) -> WindowMetricsCalculator = { it }

        /**
         * Built once with the companion and shared by every read of calculator.
         */
        private val defaultCalculator = WindowMetricsCalculatorImpl()

        // Applies the decorator to the shared default calculator on every access.
        val calculator: WindowMetricsCalculator
            get() = decorator(defaultCalculator)

    }

}
