// Stands for androidx.core.content.res.ResourcesCompat.
package N1

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

/** The renamed static helpers of ResourcesCompat that the sources call, each handing on to it. */
object h_2 {
    /** ResourcesCompat.getColor. */
    @JvmStatic
    fun d(resources: Resources, id: Int, theme: Resources.Theme?): Int = ResourcesCompat.getColor(resources, id, theme)

    /** ResourcesCompat.getColorStateList. */
    @JvmStatic
    fun e(resources: Resources, id: Int, theme: Resources.Theme?): ColorStateList? =
        ResourcesCompat.getColorStateList(resources, id, theme)

    /** ResourcesCompat.getDrawable. */
    @JvmStatic
    fun f(resources: Resources, id: Int, theme: Resources.Theme?): Drawable? = ResourcesCompat.getDrawable(resources, id, theme)
}
