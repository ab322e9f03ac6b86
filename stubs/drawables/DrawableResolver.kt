// Stands for androidx.core.content.res.ResourcesCompat (its getDrawable), under the renamed name DrawableResolver.
package drawables

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

/** ResourcesCompat's drawable lookup under the name these files use. */
object DrawableResolver {
    fun getDrawable(res: Resources, id: Int, theme: Resources.Theme?): Drawable? =
        ResourcesCompat.getDrawable(res, id, theme)
}
