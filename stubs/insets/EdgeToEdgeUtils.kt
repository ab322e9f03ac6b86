// Stands for androidx.core.view.WindowCompat/ViewCompat (edge-to-edge set-up), under the renamed name insets.EdgeToEdgeUtils: the same stand-in as app.insets.EdgeToEdgeUtils.
package insets

import android.view.View

object EdgeToEdgeUtils {
    /** Draws the activity showing [view] behind the system bars and asks for the insets again. */
    @JvmStatic
    fun setup(view: View) = app.insets.EdgeToEdgeUtils.applyEdgeToEdge(view)
}
