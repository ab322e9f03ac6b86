// Stands for androidx.core.view.WindowCompat/ViewCompat (edge-to-edge set-up), under the renamed name insets.EdgeToEdgeUtils: the same stand-in as app.insets.EdgeToEdgeUtils.
package insets

import android.view.View

object EdgeToEdgeUtils {
    /** Draws the activity showing [view] behind the system bars and asks for the insets again. */
    @JvmStatic
    fun setup(view: View) = app.insets.EdgeToEdgeUtils.applyEdgeToEdge(view)
// Stands for the same edge-to-edge helper as app.insets.EdgeToEdgeUtils (androidx.core's WindowCompat and ViewCompat), under the package insets and its renamed members applyTo and applyFooterInsets.
package insets

import android.view.View
import au.com.valrevan.view.applyInsetsPadding

object EdgeToEdgeUtils {
    /** applyEdgeToEdge: the window draws behind the system bars and the insets are asked for again. */
    @JvmStatic
    fun applyTo(view: View) = app.insets.EdgeToEdgeUtils.applyEdgeToEdge(view)

    /** Pads a footer by the bottom system bar inset, so it sits above the navigation bar. */
    @JvmStatic
    fun applyFooterInsets(view: View) {
        view.applyInsetsPadding(bottom = true)
    }
}
