// Stands for androidx.window.layout.WindowMetricsCalculatorCompat; the real one returns androidx.window's WindowMetrics, and the callers want the project's own app.window.metrics.WindowMetricsCompat, so this small copy builds that from the same sources.
package app.window.layout

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.WindowManager
import app.window.metrics.WindowMetricsCompat

/**
 * Computes the current window's bounds and density for a context: from the window manager's current
 * metrics on API 30 and later, else from the context's display metrics.
 */
class WindowMetricsCalculatorCompat private constructor() {

    fun computeCurrentWindowMetrics(
        context: Context,
        densityCompatHelper: DensityCompatHelper
    ): WindowMetricsCompat {
        val bounds = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).currentWindowMetrics.bounds
        } else {
            val displayMetrics = context.resources.displayMetrics
            Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        }
        return WindowMetricsCompat(bounds, densityCompatHelper.density(context))
    }

    companion object {
        private val instance = WindowMetricsCalculatorCompat()

        fun getInstance(): WindowMetricsCalculatorCompat = instance
    }
}
