// Stands for androidx.core.view.ViewCompat (requestApplyInsets), under the renamed class name EdgeToEdgeUtils.
package app.insets

import android.view.View
import androidx.core.view.ViewCompat

object EdgeToEdgeUtils {
    /** ViewCompat.requestApplyInsets. */
    @JvmStatic
    fun requestApplyInsets(view: View) = ViewCompat.requestApplyInsets(view)
}
