/*
 * Default WindowMetricsCalculator that forwards computeCurrentWindowMetrics to the
 * WindowMetricsCalculatorCompat singleton, together with its density helper.
 */
package app.window.metrics

import android.content.Context
import androidx.core.view.WindowInsetsCompat
import app.window.layout.DensityCompatHelper
import app.window.layout.WindowMetricsCalculatorCompat

/**
 * A DensityCompatHelper can be passed in; otherwise the shared instance from getInstance is used.
 */
class WindowMetricsCalculatorImpl(
    private val densityCompatHelper: DensityCompatHelper = DensityCompatHelper.getInstance()
) : WindowMetricsCalculator {
    /**
     * The compat instance is fetched on each call, and no result is cached here.
     */
    override fun computeCurrentWindowMetrics(context: Context): WindowMetricsCompat =
        WindowMetricsCalculatorCompat.getInstance().computeCurrentWindowMetrics(context, densityCompatHelper)

    /**
     * Holds the WindowInsetsCompat type masks for status and navigation bars, caption bar, IME,
     * gestures, tappable elements and display cutout.
     */
    private val densities: ArrayList<Int> = arrayListOf(
        WindowInsetsCompat.Type.statusBars(),
        WindowInsetsCompat.Type.navigationBars(),
        WindowInsetsCompat.Type.captionBar(),
        WindowInsetsCompat.Type.ime(),
        WindowInsetsCompat.Type.systemGestures(),
        WindowInsetsCompat.Type.mandatorySystemGestures(),
        WindowInsetsCompat.Type.tappableElement(),
        WindowInsetsCompat.Type.displayCutout()
    )

}
