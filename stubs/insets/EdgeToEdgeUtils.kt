// Stands for the same edge-to-edge helper as app.insets.EdgeToEdgeUtils (androidx.core's WindowCompat and ViewCompat), under the package insets and its renamed members setup, applyTo and applyFooterInsets.
package insets

import android.view.View
import au.com.valrevan.view.applyInsetsPadding

object EdgeToEdgeUtils {
    /** Draws the activity showing [view] behind the system bars and asks for the insets again. */
    @JvmStatic
    fun setup(view: View) = app.insets.EdgeToEdgeUtils.applyEdgeToEdge(view)

    /** applyEdgeToEdge under its other renamed name. */
    @JvmStatic
    fun applyTo(view: View) = app.insets.EdgeToEdgeUtils.applyEdgeToEdge(view)

    /** Pads a footer by the bottom system bar inset, so it sits above the navigation bar. */
    @JvmStatic
    fun applyFooterInsets(view: View) {
        view.applyInsetsPadding(bottom = true)
    }
}
