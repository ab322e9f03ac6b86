// Stands for androidx.window.layout.WindowMetrics (bounds and density, under renamed names).
package k3

import android.graphics.Rect
import androidx.window.layout.WindowMetrics

/** WindowMetrics.bounds. */
fun WindowMetrics.a(): Rect = bounds

/** WindowMetrics.density. */
fun WindowMetrics.b(): Float = density
