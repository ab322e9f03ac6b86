// Stands for androidx.core.content.res.ResourcesCompat (getColorStateList, under the name ColorResolver).
package app.res

import android.content.res.ColorStateList
import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat

/** ResourcesCompat's colour state list lookup under its renamed name. */
object ColorResolver {
    fun getColorStateList(res: Resources, id: Int, theme: Resources.Theme?): ColorStateList? =
        ResourcesCompat.getColorStateList(res, id, theme)
}
