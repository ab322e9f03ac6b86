// Stands for androidx.core.content.ContextCompat (getColor, under the name ColorResolver.resolveColor).
package M1

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** ContextCompat's colour lookup under the name the sources use. */
object ColorResolver {
    /** ContextCompat.getColor(context, id). */
    @ColorInt
    fun resolveColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)
}
