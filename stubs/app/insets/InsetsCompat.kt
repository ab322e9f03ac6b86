// Stands for androidx.core.view.WindowInsetsCompat (its Type masks), under the renamed class name InsetsCompat.
package app.insets

import androidx.core.view.WindowInsetsCompat

object InsetsCompat {
    /** Stands for WindowInsetsCompat.Type. */
    object Type {
        /** Type.systemBars: the mask of the status, navigation and caption bars together. */
        @JvmStatic
        fun typeMask(): Int = WindowInsetsCompat.Type.systemBars()
    }
}
