// Stands for androidx.core.view.ViewGroupCompat.
package Y1

import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat

/**
 * The renamed static helper of ViewGroupCompat that the sources call. Its member,
 * installCompatInsetsDispatch, came in androidx.core 1.16; the build's androidx.core (1.13.1) lacks
 * it, so it is written here from what it does.
 */
object h0_2 {
    /**
     * ViewGroupCompat.installCompatInsetsDispatch. From API 30 the platform already hands the
     * insets down to every child as the compat dispatch would, so there it leaves the view as it is.
     * Below API 30 it asks for a fresh pass of the insets through the tree.
     */
    @JvmStatic
    fun d(root: View) {
        if (Build.VERSION.SDK_INT < 30) {
            ViewCompat.requestApplyInsets(root)
        }
    }
}
