// Stands for androidx.window.layout.util.DensityCompatHelper (internal to androidx.window, so source can't reach it: a small copy).
package app.window.layout

import android.content.Context

/**
 * Reads the display density of a context, the value that window metrics carry beside their bounds.
 */
class DensityCompatHelper private constructor() {

    fun density(context: Context): Float = context.resources.displayMetrics.density

    companion object {
        private val instance = DensityCompatHelper()

        fun getInstance(): DensityCompatHelper = instance
    }
}
