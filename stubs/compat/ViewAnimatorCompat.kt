// Stands for androidx.core.view.ViewCompat.
package compat

import android.view.View
import androidx.core.view.ViewCompat

/** The renamed static helpers of ViewCompat that the sources call under this package. */
object ViewAnimatorCompat {
    /** ViewCompat.requestApplyInsets: a view that has just been shown asks for the window insets again. */
    @JvmStatic
    fun notifyShown(view: View) = ViewCompat.requestApplyInsets(view)
}
