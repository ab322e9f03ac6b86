// Stands for androidx.core.view.ViewCompat (requestApplyInsets), under the renamed class name EdgeToEdgeUtils.
package app.insets

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat

object EdgeToEdgeUtils {
    /** ViewCompat.requestApplyInsets. */
    @JvmStatic
    fun requestApplyInsets(view: View) = ViewCompat.requestApplyInsets(view)

    /**
     * Lets the window of the activity showing [view] draw behind the system bars
     * (WindowCompat.setDecorFitsSystemWindows(window, false)), then asks for the insets again so the
     * view's inset listeners can pad it.
     */
    @JvmStatic
    fun applyEdgeToEdge(view: View) {
        var context: Context? = view.context
        while (context is ContextWrapper && context !is Activity) {
            context = context.baseContext
        }
        (context as? Activity)?.window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
        ViewCompat.requestApplyInsets(view)
    }

    /** The name the step-up screen calls [applyEdgeToEdge] by. */
    @JvmStatic
    fun apply(view: View) = applyEdgeToEdge(view)
}
