// Stands for androidx.core.view.ViewCompat.
package view

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.ViewCompat

/** The renamed static helpers of ViewCompat that the sources call under this package. */
object ViewAnimatorCompat {
    /** ViewCompat.setBackground: the view's background becomes [background] (null clears it). */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun setBackground(view: View, background: Drawable?) = ViewCompat.setBackground(view, background)
}
