// Stands for androidx.core.content.ContextCompat (its getColor), under the renamed name compat.ContextColors.
package compat

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** ContextCompat's colour lookup under the renamed name; hands on to the real one. */
object ContextColors {
    /** ContextCompat.getColor. */
    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)
}
